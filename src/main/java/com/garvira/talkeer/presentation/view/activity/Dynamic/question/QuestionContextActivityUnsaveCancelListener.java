package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the unsave dialog. It closes the dialog and leaves the favorite state as it
 * was.
 */
final class QuestionContextActivityUnsaveCancelListener implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final AlertDialog val$dialog;

    QuestionContextActivityUnsaveCancelListener(QuestionContextActivity questionContextActivity, AlertDialog alertDialog) {
        this.this$0 = questionContextActivity;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
