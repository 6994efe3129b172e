package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button of the unsave dialog. The removeFavorite request starts before the dialog is
 * dismissed.
 */
final class QuestionContextActivityUnsaveConfirmListener implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final AlertDialog val$dialog;

    QuestionContextActivityUnsaveConfirmListener(QuestionContextActivity questionContextActivity, AlertDialog alertDialog) {
        this.this$0 = questionContextActivity;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        new QuestionContextActivity$24(this.this$0, this.this$0.questionId).execute();
        this.val$dialog.dismiss();
    }
}
