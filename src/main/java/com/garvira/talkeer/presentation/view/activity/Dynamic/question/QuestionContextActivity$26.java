package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Background like request for the question. work never emits a value, so the server reply is not
 * read or shown.
 */
final class QuestionContextActivity$26 extends RxTask<String> {
    final QuestionContextActivity this$0;
    final String val$questionId;

    QuestionContextActivity$26(QuestionContextActivity questionContextActivity, String str) {
        this.this$0 = questionContextActivity;
        this.val$questionId = str;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        ((MemberInteractor) SingletonCache.getInstance(MemberInteractor.class)).likeQa(this.val$questionId);
    }
}
