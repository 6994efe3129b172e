/*
 * Adds the question to the user's favorites. work passes questionId and qaType to addFavorite and
 * emits the Result. On success, onResult shows the Saved toast and sets "isFavorite" to true in
 * activity.detailJson, so the next tap on the save entry asks to unsave instead.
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

final class QuestionContextActivitySaveTask extends RxTask<Result> {
    final QuestionContextActivity activity;
    final String questionId;
    final String qaType;

    QuestionContextActivitySaveTask(QuestionContextActivity activity, String questionId, String qaType) {
        this.activity = activity;
        this.questionId = questionId;
        this.qaType = qaType;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        Result rt = SingletonCache.getInstance(MemberInteractor.class).addFavorite(this.questionId, this.qaType);
        subscriber.onNext(rt);
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(Result rt) {
        // A failed Result leaves detailJson unchanged and shows nothing, so the next tap tries to
        // save again.
        if (rt.success) {
            ToastUtils.showLongToastFromResource(R.string.Saved);
            try {
                this.activity.detailJson.put("isFavorite", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
