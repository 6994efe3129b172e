/*
 * Task that deletes an answer by id, then resets the activity to page 1 and reloads the question.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class QuestionContextActivityDeleteAnswerTask extends RxTask {
    final QuestionContextActivity activity;
    final String id;

    QuestionContextActivityDeleteAnswerTask(QuestionContextActivity activity, String id) {
        super();
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onResult(Object obj)
    {
        // The argument is ignored, so the reload runs whatever deleteQaAnswer returned.
        activity.pageNumber = 1;
        activity.reloadQuestion();
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.deleteQaAnswer(id);
        // The return value of deleteQaAnswer is not used; an empty string is emitted in its place.
        subscriber.onNext("");
    }
}
