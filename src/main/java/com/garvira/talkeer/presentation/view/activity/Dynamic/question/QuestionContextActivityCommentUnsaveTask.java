/*
 * Task that removes a favorite by id through MemberInteractor.removeFavorite. When the emitted
 * Result reports success, it shows an Unsaved toast and sets isFavorite to false on the
 * commentList entry at position.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class QuestionContextActivityCommentUnsaveTask extends RxTask {
    final QuestionContextActivity activity;
    /**
     * Id passed to removeFavorite.
     */
    final String id;
    final String position;

    QuestionContextActivityCommentUnsaveTask(QuestionContextActivity activity, String id, String position) {
        super();
        this.activity = activity;
        this.id = id;
        this.position = position;
    }

    @Override
    public final void onResult(Object obj)
    {
        if (((Result)obj).success)
        {
            ToastUtils.showLongToastFromResource(R.string.Unsaved);
            // position is a decimal string; e.g. "0" updates the first entry. A failed Result
            // leaves both the list and the toast untouched.
            int i = Integer.parseInt(position);
            activity.commentList.get(i).put("isFavorite", Boolean.valueOf(false));
        }
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        // The instance is discarded; removeFavorite is invoked as a static method.
        SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(MemberInteractor.removeFavorite(id));
    }
}
