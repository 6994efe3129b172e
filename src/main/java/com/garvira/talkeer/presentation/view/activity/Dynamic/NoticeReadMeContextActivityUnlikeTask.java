package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends the unlike request. Nothing is emitted and the result is ignored, because NoticeReadMeContextActivityLikeToggleClick already
 * updated the screen before starting this task.
 */
final class NoticeReadMeContextActivityUnlikeTask extends RxTask<String> {
    final String postId;
    final NoticeReadMeContextActivity activity;

    @Override
    public void work(Subscriber<? super String> s) throws Throwable {
        SingletonCache
                .getInstance(MemberInteractor.class)
                .unlikeFmread(postId);
    }

    NoticeReadMeContextActivityUnlikeTask(NoticeReadMeContextActivity activity, String postId) {
        super();
        this.activity = activity;
        this.postId = postId;
    }
}
