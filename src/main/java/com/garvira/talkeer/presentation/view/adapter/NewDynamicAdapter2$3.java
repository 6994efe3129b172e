package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Runs removeLiker for val$likerId as an RxTask. It emits null because the empty onResult does
 * nothing with the value.
 */
final class NewDynamicAdapter2$3 extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String val$likerId;

    NewDynamicAdapter2$3(final NewDynamicAdapter2 outer, final String val$likerId) {
        this.outer = outer;
        this.val$likerId = val$likerId;
    }
    
    @Override
    public final void onResult(final Object o) {
    }
    
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).removeLiker(this.val$likerId);
        subscriber.onNext((Object)null);
    }
}
