/*
 * Calls inviteFriend on the shared MemberInteractor and emits the result's data as text, or null
 * when it fails. onResult ignores that value and posts an empty 455 message to the adapter's
 * handler. The user-row action button starts it together with followUser.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class LoadProfileTask extends RxTask {

    final RecommendedUserAdapter adapter;
    final String userId;

    LoadProfileTask(RecommendedUserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.inviteFriend(userId);
        // On success, data must be non-null or toString throws; on failure, null is emitted
        // instead.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object result) {
        adapter.handler.sendEmptyMessage(455);
    }
}
