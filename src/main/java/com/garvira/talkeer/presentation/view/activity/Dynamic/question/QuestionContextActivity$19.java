package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;

import rx.Subscriber;

/**
 * Background hide request. qaType is the feed type name sent along with the id.
 */
final class QuestionContextActivity$19 extends RxTask<Result> {
    final QuestionContextActivity this$0;
    final String val$questionId;
    final String val$qaType;

    QuestionContextActivity$19(QuestionContextActivity questionContextActivity, String str, String str2) {
        this.this$0 = questionContextActivity;
        this.val$questionId = str;
        this.val$qaType = str2;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        Result rt = ((MemberInteractor) SingletonCache.getInstance(MemberInteractor.class)).hidePost(this.val$questionId, this.val$qaType);
        subscriber.onNext(rt);
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(Result rt) {
        // On success this screen closes and TranslationFragment is flagged to reload its list. On
        // failure nothing is shown and the screen stays open.
        if (rt.success) {
            this.this$0.finish();
            TranslationFragment.shouldRefresh = true;
        }
    }
}
