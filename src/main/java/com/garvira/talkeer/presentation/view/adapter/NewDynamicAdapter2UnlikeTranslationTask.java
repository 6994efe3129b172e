package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2UnlikeTranslationTask extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String translationId;

    NewDynamicAdapter2UnlikeTranslationTask(final NewDynamicAdapter2 outer, final String translationId) {
        this.outer = outer;
        this.translationId = translationId;
    }

    /**
     * Unlikes translationId through the static MemberInteractor.unlikeTrans. work emits
     * no value to the subscriber, so the reply goes nowhere.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeTrans(this.translationId);
    }
}
