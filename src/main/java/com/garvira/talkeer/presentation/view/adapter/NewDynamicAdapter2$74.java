package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$74 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$qaId;

    NewDynamicAdapter2$74(final NewDynamicAdapter2 outer, final String val$qaId) {
        this.outer = outer;
        this.val$qaId = val$qaId;
    }

    /**
     * Unlikes val$qaId through the static MemberInteractor.unlikeQa. No value is emitted, so
     * nothing downstream sees the outcome.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeQa(this.val$qaId);
    }
}
