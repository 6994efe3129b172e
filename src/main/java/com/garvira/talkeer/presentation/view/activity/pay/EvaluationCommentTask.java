/*
 * Sends a JSON message to the rated user through NotificationSender.sendC2cComment after the
 * comment is saved. The message holds the evaluation id, comment and stars, the current member's
 * id and stored nickname, and the rated user's id and name. Every value comes from the parent
 * SubmitEvaluationTask or its activity. On success the activity is finished.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.notification.NotificationSender;

import org.json.JSONObject;

import rx.Subscriber;

final class EvaluationCommentTask extends RxTask<Void> {
    final SubmitEvaluationTask parent;

    EvaluationCommentTask(SubmitEvaluationTask parent) {
        this.parent = parent;
    }

    @Override
    public void work(final Subscriber<? super Void> subscriber) throws Throwable {
        JSONObject object = new JSONObject();
        object.put("id", parent.evaluationId);
        object.put("comment", parent.comment);
        object.put("s_id", Application.instance2.getMemberId());
        // The nickname comes from the "user_info" preference store, with an empty string when none
        // is stored.
        object.put("s_name", PrefStore.open("user_info").get2("nickname", "").toString());
        object.put("stars", parent.stars);
        object.put("t_id", parent.activity.userId);
        object.put("t_name", parent.activity.userName);

        SingletonCache.getInstance(NotificationSender.class).sendC2cComment(
                parent.activity.userId, object.toString());
    }

    @Override
    public void onSuccess() {
        parent.activity.finish();
    }
}
