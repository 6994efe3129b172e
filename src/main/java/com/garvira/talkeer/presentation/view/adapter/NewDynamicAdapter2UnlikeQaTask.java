package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2UnlikeQaTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String qaId;

    NewDynamicAdapter2UnlikeQaTask(final NewDynamicAdapter2 outer, final String qaId) {
        this.outer = outer;
        this.qaId = qaId;
    }

    /**
     * Unlikes qaId through the static MemberInteractor.unlikeQa. No value is emitted, so
     * nothing downstream sees the outcome.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeQa(this.qaId);
    }
}
