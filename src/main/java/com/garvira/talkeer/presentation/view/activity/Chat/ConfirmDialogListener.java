/*
 * Dismisses its AlertDialog on click. In the microphone warning built by
 * M2mMsgActivity.onVoiceRecorded, it is attached to the one button left visible, so that button
 * closes the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {

    final AlertDialog alertDialog;
    final M2mMsgActivity activity;

    ConfirmDialogListener(M2mMsgActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }


    @Override
    public final void onClick(View view) {
        alertDialog.dismiss();
    }
}
