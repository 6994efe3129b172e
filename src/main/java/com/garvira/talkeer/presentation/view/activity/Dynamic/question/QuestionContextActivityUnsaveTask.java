/*
 * Removes the question from the user's favorites. work calls removeFavorite with questionId only,
 * without the feed type the save request sends, and emits the Result. On success, onResult shows
 * the Unsaved toast and sets "isFavorite" to false in activity.detailJson.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;

import rx.Subscriber;

final class QuestionContextActivityUnsaveTask extends RxTask<Result> {
    final QuestionContextActivity activity;
    final String questionId;

    QuestionContextActivityUnsaveTask(QuestionContextActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        Result rt = SingletonCache.getInstance(MemberInteractor.class).removeFavorite(this.questionId);
        subscriber.onNext(rt);
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(Result rt) {
        // A failure leaves the flag true, so the save entry keeps offering to unsave.
        if (rt.success) {
            ToastUtils.showLongToastFromResource(R.string.Unsaved);
            try {
                this.activity.detailJson.put("isFavorite", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
