package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the hide confirmation dialog. It only closes the dialog and sends nothing.
 */
final class QuestionContextActivityHideCancelListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final AlertDialog dialog;

    QuestionContextActivityHideCancelListener(QuestionContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
