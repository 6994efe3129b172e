package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the unsave dialog. It closes the dialog, and the prepared message is not sent.
 */
final class CancelDialogListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final AlertDialog dialog;

    CancelDialogListener(EssayListAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
