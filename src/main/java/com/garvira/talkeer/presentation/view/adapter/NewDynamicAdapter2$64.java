package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Likes the dynamic val$dynamicId through MemberInteractor. work emits nothing to the subscriber,
 * so the reply from likeDynamic is not passed on.
 */
final class NewDynamicAdapter2$64 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$dynamicId;

    NewDynamicAdapter2$64(final NewDynamicAdapter2 outer, final String val$dynamicId) {
        this.outer = outer;
        this.val$dynamicId = val$dynamicId;
    }

    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).likeDynamic(this.val$dynamicId);
    }
}
