/*
 * Removes the user's like from one comment through unlikeVideoComment. CommentLikeClickListener
 * has already reset the icon and lowered the count before starting this task, so only a failure is
 * reported, as a toast with the returned message.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class UnlikeCommentTask extends RxTask {
    final String commentId;
    final ContestDetailFragment fragment;

    UnlikeCommentTask(ContestDetailFragment readMeCommentsFragment, String str) {
        this.fragment = readMeCommentsFragment;
        this.commentId = str;
    }

    @Override
    public void onResult(Object result) {
        Result r = (Result) result;
        if (!r.success) {
            ToastUtils.showLongToast(r.data.toString());
        }
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeVideoComment(commentId));
    }
}
