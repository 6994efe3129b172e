/*
 * Calls banSuggestedGroup on the shared MemberInteractor with the stored id, then emits null.
 * onResult ignores its argument and posts an empty message with what 455 to the owning adapter's
 * handler. RecommendedUserAdapter starts it from the icon tap on group rows.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class FriendRequestTask extends RxTask {

    final RecommendedUserAdapter adapter;
    final String userId;

    FriendRequestTask(RecommendedUserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).banSuggestedGroup(userId);
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object result) {
        // The handler is dereferenced without a check, so it must be set on the adapter before the
        // tap.
        adapter.handler.sendEmptyMessage(455);
    }
}
