/*
 * Task whose work emits the Result of MemberInteractor.addFavorite(parentId, commentId). onResult
 * then reads that Result, and on success it shows a Saved toast and sets isFavorite to true on the
 * matching entry of the activity's commentList.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class QuestionContextActivityCommentSaveTask extends RxTask {
    final QuestionContextActivity activity;
    final String parentId;
    final String commentId;
    /**
     * Index into activity.commentList, kept as a decimal string and parsed only after a successful
     * result.
     */
    final String position;

    QuestionContextActivityCommentSaveTask(QuestionContextActivity activity, String parentId, String commentId, String position) {
        super();
        this.activity = activity;
        this.parentId = parentId;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public final void onResult(Object obj)
    {
        if (((Result)obj).success)
        {
            ToastUtils.showLongToastFromResource(R.string.Saved);
            // parseInt throws NumberFormatException on non-numeric text, and the index must still
            // be valid when the result arrives; e.g. "3" updates the fourth entry.
            int i = Integer.parseInt(position);
            activity.commentList.get(i).put("isFavorite", Boolean.valueOf(true));
        }
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        // The returned instance is not kept; addFavorite is called statically.
        SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(MemberInteractor.addFavorite(parentId, commentId));
    }
}
