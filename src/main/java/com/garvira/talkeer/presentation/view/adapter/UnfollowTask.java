/*
 * Calls removeLiker on the shared MemberInteractor with the stored id and emits null; onResult
 * does nothing. RecommendedUserAdapter starts it after the follow toggle has already switched the
 * button back to Follow and set isFollow to "0".
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class UnfollowTask extends RxTask {

    final RecommendedUserAdapter adapter;
    final String userId;

    UnfollowTask(RecommendedUserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).removeLiker(userId);
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object result) {

    }
}
