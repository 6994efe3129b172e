/*
 * Calls banSuggestedMember on the shared MemberInteractor with the stored id and emits null.
 * onResult then posts an empty 455 message to the adapter's handler, which must already be set.
 * RecommendedUserAdapter starts it from the icon tap on user rows.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class SendRequestTask extends RxTask {

    final RecommendedUserAdapter adapter;
    final String userId;

    SendRequestTask(RecommendedUserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).banSuggestedMember(userId);
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object result) {
        adapter.handler.sendEmptyMessage(455);
    }
}
