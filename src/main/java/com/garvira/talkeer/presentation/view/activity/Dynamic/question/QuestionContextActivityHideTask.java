/*
 * Hides the question for the user and leaves the screen when that works. work sends questionId and
 * qaType to hidePost and emits the Result unchanged. On success, onResult finishes the activity
 * and sets TranslationFragment.shouldRefresh.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;

import rx.Subscriber;

final class QuestionContextActivityHideTask extends RxTask<Result> {
    final QuestionContextActivity activity;
    final String questionId;
    final String qaType;

    QuestionContextActivityHideTask(QuestionContextActivity activity, String questionId, String qaType) {
        this.activity = activity;
        this.questionId = questionId;
        this.qaType = qaType;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        Result rt = SingletonCache.getInstance(MemberInteractor.class).hidePost(this.questionId, this.qaType);
        subscriber.onNext(rt);
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(Result rt) {
        // A failed Result does nothing: the activity stays open and no message is shown.
        if (rt.success) {
            this.activity.finish();
            TranslationFragment.shouldRefresh = true;
        }
    }
}
