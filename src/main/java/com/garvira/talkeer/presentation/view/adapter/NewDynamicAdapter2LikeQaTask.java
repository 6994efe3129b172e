package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2LikeQaTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String qaId;

    NewDynamicAdapter2LikeQaTask(final NewDynamicAdapter2 outer, final String qaId) {
        this.outer = outer;
        this.qaId = qaId;
    }

    /**
     * Likes qaId through the static MemberInteractor.likeQa. work emits nothing, so the
     * outcome of the call is not reported.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeQa(this.qaId);
    }
}
