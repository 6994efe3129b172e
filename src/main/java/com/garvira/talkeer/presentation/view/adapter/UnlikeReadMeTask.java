/*
 * Sends an unlike for the entry with the given id through the shared MemberInteractor in the
 * task's work step and emits one null result; onResult ignores it, so the caller updates its row
 * itself without waiting.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class UnlikeReadMeTask extends RxTask {
    final ReadMeAdapter3 adapter;
    final String id;

    UnlikeReadMeTask(ReadMeAdapter3 adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeFmread(id);
        subscriber.onNext(null);

    }

    @Override
    public void onResult(Object o) {
    }
}
