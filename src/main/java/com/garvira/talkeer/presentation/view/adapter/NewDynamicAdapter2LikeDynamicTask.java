package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Likes the dynamic dynamicId through MemberInteractor. work emits nothing to the subscriber,
 * so the reply from likeDynamic is not passed on.
 */
final class NewDynamicAdapter2LikeDynamicTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String dynamicId;

    NewDynamicAdapter2LikeDynamicTask(final NewDynamicAdapter2 outer, final String dynamicId) {
        this.outer = outer;
        this.dynamicId = dynamicId;
    }

    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).likeDynamic(this.dynamicId);
    }
}
