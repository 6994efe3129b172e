package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends the like request. Like NoticeReadMeContextActivityUnlikeTask, it emits nothing, since the count and button changed before
 * the request started.
 */
final class NoticeReadMeContextActivityLikeTask extends RxTask<String> {
    final String postId;
    final NoticeReadMeContextActivity activity;

    @Override
    public void work(Subscriber<? super String> s) throws Throwable {
        SingletonCache
                .getInstance(MemberInteractor.class)
                .likeFmread(postId);
    }

    NoticeReadMeContextActivityLikeTask(NoticeReadMeContextActivity activity, String postId) {
        super();
        this.activity = activity;
        this.postId = postId;
    }
}
