package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends an unlike for one answer in the background.
 */
final class UnlikeAnswerTask extends RxTask<String> {
    final String id;
    final QuestionFeedAdapter feedAdapter;

    UnlikeAnswerTask(final QuestionFeedAdapter feedAdapter, final String id) {
        this.feedAdapter = feedAdapter;
        this.id = id;
    }

    @Override
    public void work(final Subscriber<? super String> defer) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeQaAnswer(id);
    }
}
