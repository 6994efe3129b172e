/*
 * Background task that calls unlikeDynamic with the stored row id on the MemberInteractor fetched
 * from SingletonCache. work only makes that call and passes no value to the subscriber.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class DynamicAdapterUnlikeDynamicTask extends RxTask<String> {
    final DynamicAdapter adapter;
    final String id;

    DynamicAdapterUnlikeDynamicTask(DynamicAdapter adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(this.id);
    }
}
