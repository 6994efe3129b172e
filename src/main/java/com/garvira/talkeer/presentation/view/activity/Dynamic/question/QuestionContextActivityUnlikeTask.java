/*
 * Sends an unlike for the given question. work calls unlikeQa with questionId, does not read its
 * return value and passes nothing to the subscriber, and the class declares no onResult.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class QuestionContextActivityUnlikeTask extends RxTask<String> {
    final QuestionContextActivity activity;
    final String questionId;

    QuestionContextActivityUnlikeTask(QuestionContextActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikeQa(this.questionId);
    }
}
