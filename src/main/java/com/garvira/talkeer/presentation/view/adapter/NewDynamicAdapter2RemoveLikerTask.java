package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Runs removeLiker for likerId as an RxTask. It emits null because the empty onResult does
 * nothing with the value.
 */
final class NewDynamicAdapter2RemoveLikerTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String likerId;

    NewDynamicAdapter2RemoveLikerTask(final NewDynamicAdapter2 outer, final String likerId) {
        this.outer = outer;
        this.likerId = likerId;
    }
    
    @Override
    public final void onResult(final Object o) {
    }
    
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).removeLiker(this.likerId);
        subscriber.onNext((Object)null);
    }
}
