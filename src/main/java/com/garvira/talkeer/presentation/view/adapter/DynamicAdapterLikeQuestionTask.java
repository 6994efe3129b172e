/*
 * RxTask whose work likes one question by passing the stored id to MemberInteractor.likeQa. The
 * subscriber receives no value.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class DynamicAdapterLikeQuestionTask extends RxTask<String> {
    final DynamicAdapter dynamicAdapter;
    final String id;

    DynamicAdapterLikeQuestionTask(final DynamicAdapter dynamicAdapter1, final String id1) {
        dynamicAdapter = dynamicAdapter1;
        id = id1;
    }

    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        // An exception from this call propagates out of work, which declares Throwable.
        MemberInteractor.likeQa(id);
    }
}
