package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeCommentsLikeTask extends RxTask<String> {
    final String id;
    final ReadMeComments comments;

    ReadMeCommentsLikeTask(ReadMeComments comments, String id) {
        this.comments = comments;
        this.id = id;
    }

    /**
     * Sends the like request only. Nothing is emitted, so the count and icon changed in
     * ReadMeCommentsPraiseListener stay whatever the outcome.
     */
    @Override 
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeFmFollow(id);
    }
}
