package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$73 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$fmreadId;

    NewDynamicAdapter2$73(final NewDynamicAdapter2 outer, final String val$fmreadId) {
        this.outer = outer;
        this.val$fmreadId = val$fmreadId;
    }

    /**
     * Likes val$fmreadId through the static MemberInteractor.likeFmread. work emits no value to
     * the subscriber, so no reply is passed on.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeFmread(this.val$fmreadId);
    }
}
