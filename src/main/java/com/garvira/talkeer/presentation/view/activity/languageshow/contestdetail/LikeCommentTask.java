/*
 * Sends a like for one comment through likeVideoComment. CommentLikeClickListener has already
 * updated the like icon and count before starting this task, so success needs no view work, and a
 * failure only shows the returned message as a toast.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class LikeCommentTask extends RxTask {
    final String commentId;
    final ContestDetailFragment fragment;

    LikeCommentTask(ContestDetailFragment readMeCommentsFragment, String commentId) {
        this.fragment = readMeCommentsFragment;
        this.commentId = commentId;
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
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeVideoComment(commentId));
    }
}
