/*
 * Delete-comment option for a dialog: on click it posts empty message 99999 to the activity's
 * handler, then dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class ReadMeContextActivityDeleteCommentOption implements View.OnClickListener {
    final ReadMeContextActivity activity;
    final AlertDialog dialog;

    ReadMeContextActivityDeleteCommentOption(ReadMeContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // sendEmptyMessage only queues the message, so the handler acts on it later.
        this.activity.handler.sendEmptyMessage(99999);
        this.dialog.dismiss();
    }
}
