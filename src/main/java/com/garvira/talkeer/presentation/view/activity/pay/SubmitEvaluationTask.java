package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Saves the rating and comment through createMmtComment and emits the Result. The three fields are
 * read again by EvaluationCommentTask, which this task starts only after a successful save. On
 * failure nothing happens, so the evaluation screen stays open.
 */
final class SubmitEvaluationTask extends RxTask {
    final ChatEndEvaluationActivity activity;

    final String evaluationId;
    final String stars;
    final String comment;

    SubmitEvaluationTask(ChatEndEvaluationActivity activity, String evaluationId, String stars, String comment) {
        this.activity = activity;
        this.evaluationId = evaluationId;
        this.stars = stars;
        this.comment = comment;
    }

    @Override
    public void work(final Subscriber subscriber) throws Throwable {
        final Result json = SingletonCache.getInstance(
                MemberInteractor.class).createMmtComment(this.evaluationId, this.stars, comment);
        subscriber.onNext(json);
    }

    @Override
    public void onResult(Object result) {
        if (((Result) result).success) {
            // The activity is finished before the notification task starts; that task still reads
            // the activity's userId and userName fields.
            activity.finish();

            new EvaluationCommentTask(this).execute();
        }
    }
}
