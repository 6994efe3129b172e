/*
 * An RxTask that registers the given push device id with the member account through
 * MemberInteractor.bindAccount, doing nothing further on success.
 */
package com.garvira.talkeer.push;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class DeviceIdBinder extends RxTask<Void> {
    /**
     * Captured at construction so the push callback can build the task and hand it off to execute.
     */
    final String deviceId;

    DeviceIdBinder(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).bindAccount(this.deviceId);
    }

    @Override
    public final void onSuccess() {

    }
}
