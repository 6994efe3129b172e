/*
 * Confirm button of a delete-post dialog: it dismisses the dialog first, then posts empty message
 * 99996 to the handler passed in, not to the activity's own handler field.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class ReadMeContextActivityDeletePostConfirm implements View.OnClickListener {
    final ReadMeContextActivity activity;
    final AlertDialog dialog;
    final Handler handler;

    ReadMeContextActivityDeletePostConfirm(ReadMeContextActivity activity, AlertDialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.handler.sendEmptyMessage(99996);
    }
}
