package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the hide confirmation dialog. It only closes the dialog and sends nothing.
 */
final class QuestionContextActivity$17 implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final AlertDialog val$dialog;

    QuestionContextActivity$17(QuestionContextActivity questionContextActivity, AlertDialog alertDialog) {
        this.this$0 = questionContextActivity;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
