/*
 * Deletes a comment by id through MemberInteractor. On success it clears the activity's postHidden
 * flag and shows a confirmation toast; on failure nothing on screen changes.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

public final class DeleteCommentTask extends RxTask {

    final NoticeDetailPresenter presenter;

    final String commentId;

    public DeleteCommentTask(NoticeDetailPresenter presenter, String commentId) {
        this.presenter = presenter;
        this.commentId = commentId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // Passes the whole Result through so that onResult can test its success flag.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).deleteComment(commentId));
    }

    @Override
    public void onResult(Object data) {
        Result result = (Result) data;
        if (result.success) {
            presenter.activity.postHidden = false;
            ToastUtils.showLongToastFromResource(R.string.deleteok);

        }
    }
}
