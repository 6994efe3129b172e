/*
 * Confirm button of the unsave dialog: it starts QuestionContextActivityUnsaveTask for the
 * activity's question, then dismisses the dialog. The task holds the activity, not the dialog, so
 * closing the dialog right away leaves its result handling unaffected.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

final class QuestionContextActivityUnsaveConfirmListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final AlertDialog dialog;

    QuestionContextActivityUnsaveConfirmListener(QuestionContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        new QuestionContextActivityUnsaveTask(this.activity, this.activity.questionId).execute();
        this.dialog.dismiss();
    }
}
