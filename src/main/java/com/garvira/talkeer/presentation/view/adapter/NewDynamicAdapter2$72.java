package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$72 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$fmreadId;

    NewDynamicAdapter2$72(final NewDynamicAdapter2 outer, final String val$fmreadId) {
        this.outer = outer;
        this.val$fmreadId = val$fmreadId;
    }

    /**
     * Unlikes val$fmreadId through the static MemberInteractor.unlikeFmread. work emits no value,
     * so callers get nothing back from the call.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeFmread(this.val$fmreadId);
    }
}
