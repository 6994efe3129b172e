/*
 * Posts a reply to an evaluation in the background. On success it flags the evaluation list to
 * reload and reloads the details screen so the reply appears; on failure it shows the server
 * message in a toast.
 */
package com.garvira.talkeer.presentation.view.activity.pay.evaluation;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class CreateMmtCommentTask extends RxTask {
    final CommentdetailsActivity activity;
    final String commentId;
    final String type;
    final String content;

    CreateMmtCommentTask(CommentdetailsActivity activity, String commentId, String type, String content) {
        this.activity = activity;
        this.commentId = commentId;
        this.type = type;
        this.content = content;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // type is passed on unchanged; CommentDetailsTask uses "5" for replies.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createMmtComment(commentId, type, content));
    }

    @Override
    public void onResult(final Object obj) {
        final Result result = (Result) obj;
        if (result.success) {
            CommentdetailsActivity.needsReload =false;
            // commentId is the evaluation id, so this refetch shows the new reply and hides the
            // input.
            activity.loadDetails(commentId);
        } else {
            ToastUtils.showLongToast(result.data.toString());

        }
    }
}
