package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2LikeTranslationTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String translationId;

    NewDynamicAdapter2LikeTranslationTask(final NewDynamicAdapter2 outer, final String translationId) {
        this.outer = outer;
        this.translationId = translationId;
    }

    /**
     * Likes translationId through the static MemberInteractor.likeTrans. The subscriber
     * gets no value from work, so the reply is not read.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeTrans(this.translationId);
    }
}
