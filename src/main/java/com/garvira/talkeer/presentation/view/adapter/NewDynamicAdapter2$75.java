package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$75 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$qaId;

    NewDynamicAdapter2$75(final NewDynamicAdapter2 outer, final String val$qaId) {
        this.outer = outer;
        this.val$qaId = val$qaId;
    }

    /**
     * Likes val$qaId through the static MemberInteractor.likeQa. work emits nothing, so the
     * outcome of the call is not reported.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeQa(this.val$qaId);
    }
}
