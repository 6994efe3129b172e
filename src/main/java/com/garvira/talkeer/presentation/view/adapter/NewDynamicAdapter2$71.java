package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$71 extends RxTask<String>
{
    final NewDynamicAdapter2 outer;
    final String val$translationId;

    NewDynamicAdapter2$71(final NewDynamicAdapter2 outer, final String val$translationId) {
        this.outer = outer;
        this.val$translationId = val$translationId;
    }

    /**
     * Likes val$translationId through the static MemberInteractor.likeTranslation2. The subscriber
     * gets no value from work, so the reply is not read.
     */
    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeTrans(this.val$translationId);
    }
}
