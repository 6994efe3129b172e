/*
 * Cancel button of the unsave confirmation dialog. It only dismisses the dialog, so no request is
 * sent and "isFavorite" in detailJson keeps its value.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

final class QuestionContextActivityUnsaveCancelListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final AlertDialog dialog;

    QuestionContextActivityUnsaveCancelListener(QuestionContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
