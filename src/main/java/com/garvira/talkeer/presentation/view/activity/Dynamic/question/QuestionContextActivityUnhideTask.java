/*
 * Reverses a hide for the question. work calls unhideFeed with questionId and emits the Result. On
 * success, onResult clears activity.hidden and shows a long toast from the deleteok string
 * resource.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class QuestionContextActivityUnhideTask extends RxTask<Result> {
    final QuestionContextActivity activity;
    final String questionId;

    QuestionContextActivityUnhideTask(QuestionContextActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        Result rt = SingletonCache.getInstance(MemberInteractor.class).unhideFeed(this.questionId);
        subscriber.onNext(rt);
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(Result rt) {
        if (rt.success) {
            // With hidden false, the next tap on the hide menu entry shows the hide confirmation
            // instead of unhiding.
            this.activity.hidden = false;
            ToastUtils.showLongToastFromResource(R.string.deleteok);
        }
    }
}
