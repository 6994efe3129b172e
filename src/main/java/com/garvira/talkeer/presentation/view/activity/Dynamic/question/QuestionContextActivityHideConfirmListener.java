/*
 * Hide button of the confirmation dialog built by QuestionContextActivityMenuHideListener. It
 * closes the dialog, then starts QuestionContextActivityHideTask for the activity's question, with
 * the type name taken from Constants.FeedType.qa.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.Constants;

final class QuestionContextActivityHideConfirmListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final AlertDialog dialog;

    QuestionContextActivityHideConfirmListener(QuestionContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
        new QuestionContextActivityHideTask(this.activity, this.activity.questionId, Constants.FeedType.qa.name()).execute();
    }
}
