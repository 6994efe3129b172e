package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Unlikes the dynamic val$dynamicId. work emits nothing to the subscriber, so the reply of
 * unlikeDynamic is not used.
 */
final class NewDynamicAdapter2$68 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$dynamicId;

    NewDynamicAdapter2$68(final NewDynamicAdapter2 outer, final String val$dynamicId) {
        this.outer = outer;
        this.val$dynamicId = val$dynamicId;
    }

    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(this.val$dynamicId);
    }
}
