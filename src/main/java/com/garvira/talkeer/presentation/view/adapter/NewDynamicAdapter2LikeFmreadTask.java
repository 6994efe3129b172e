package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2LikeFmreadTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String fmreadId;

    NewDynamicAdapter2LikeFmreadTask(final NewDynamicAdapter2 outer, final String fmreadId) {
        this.outer = outer;
        this.fmreadId = fmreadId;
    }

    /**
     * Likes fmreadId through the static MemberInteractor.likeFmread. work emits no value to
     * the subscriber, so no reply is passed on.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeFmread(this.fmreadId);
    }
}
