/*
 * Dismisses the AlertDialog passed to its constructor when its view is clicked.
 * M2mMsgActivity.onVoiceRecorded attaches it to the microphone warning dialog, on a view that it
 * also hides.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final M2mMsgActivity activity;

    CancelDialogListener(M2mMsgActivity activity, AlertDialog alertDialog) {
        super();
        this.activity = activity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
