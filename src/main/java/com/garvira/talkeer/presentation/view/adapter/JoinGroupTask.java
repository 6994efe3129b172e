/*
 * Calls joinGroup on the shared MemberInteractor with the stored id and emits null. onResult then
 * posts an empty 455 message to the adapter's handler. RecommendedUserAdapter starts it from the
 * action button on group rows.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class JoinGroupTask extends RxTask {

    final RecommendedUserAdapter adapter;
    final String userId;

    JoinGroupTask(RecommendedUserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).joinGroup(userId);
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object result) {
        adapter.handler.sendEmptyMessage(455);
    }
}
