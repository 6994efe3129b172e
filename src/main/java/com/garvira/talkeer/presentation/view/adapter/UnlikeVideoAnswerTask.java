package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends an unlike for one teaching video answer id. work never calls onNext, so nothing is
 * emitted.
 */
final class UnlikeVideoAnswerTask extends RxTask<String> {
    final JsonCommentAdapter adapter;
    final String id;

    UnlikeVideoAnswerTask(JsonCommentAdapter adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideoAnswer(id);
    }
}
