package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Unlikes the dynamic dynamicId. work emits nothing to the subscriber, so the reply of
 * unlikeDynamic is not used.
 */
final class NewDynamicAdapter2UnlikeDynamicTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String dynamicId;

    NewDynamicAdapter2UnlikeDynamicTask(final NewDynamicAdapter2 outer, final String dynamicId) {
        this.outer = outer;
        this.dynamicId = dynamicId;
    }

    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(this.dynamicId);
    }
}
