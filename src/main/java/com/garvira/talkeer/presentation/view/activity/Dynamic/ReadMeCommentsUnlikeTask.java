package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeCommentsUnlikeTask extends RxTask<String> {
    final String id;
    final ReadMeComments comments;

    ReadMeCommentsUnlikeTask(ReadMeComments comments, String id) {
        this.comments = comments;
        this.id = id;
    }

    /**
     * Sends the unlike request only. Nothing is emitted, so the change made in ReadMeCommentsPraiseListener
     * stays whatever the outcome.
     */
    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeFmFollow(id);
    }
}
