package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2UnlikeFmreadTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String fmreadId;

    NewDynamicAdapter2UnlikeFmreadTask(final NewDynamicAdapter2 outer, final String fmreadId) {
        this.outer = outer;
        this.fmreadId = fmreadId;
    }

    /**
     * Unlikes fmreadId through the static MemberInteractor.unlikeFmread. work emits no value,
     * so callers get nothing back from the call.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeFmread(this.fmreadId);
    }
}
