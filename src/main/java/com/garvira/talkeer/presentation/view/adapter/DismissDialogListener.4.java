package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the delete dialog. It closes the dialog and sends nothing.
 */
final class DismissDialogListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final AlertDialog dialog;

    DismissDialogListener(EssayListAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
