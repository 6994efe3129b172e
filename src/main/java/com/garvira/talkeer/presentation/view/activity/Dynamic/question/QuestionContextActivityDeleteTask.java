/*
 * Deletes the question it was given and then closes the activity. work calls deleteQa through the
 * shared MemberInteractor and emits an empty string without reading the call's result. onResult
 * then finishes the activity and sets QuestionFragment.needsReload to false.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class QuestionContextActivityDeleteTask extends RxTask<String> {
    final QuestionContextActivity activity;
    final String questionId;

    QuestionContextActivityDeleteTask(QuestionContextActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).deleteQa(this.questionId);
        // The emitted value only triggers onResult, which does not read it.
        subscriber.onNext("");
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(String t) {
        this.activity.finish();
        QuestionFragment.needsReload = false;
    }
}
