package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends a like for one teaching video answer id. work never calls onNext, so nothing is emitted.
 */
final class LikeVideoAnswerTask extends RxTask<String> {
    final JsonCommentAdapter adapter;
    final String id;

    LikeVideoAnswerTask(JsonCommentAdapter adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideoAnswer(id);
    }
}
