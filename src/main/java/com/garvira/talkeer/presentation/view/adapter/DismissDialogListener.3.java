package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the delete confirmation. It only closes the dialog and leaves the list
 * unchanged.
 */
final class DismissDialogListener implements View.OnClickListener {
    final CommentAdapter6 adapter;
    final AlertDialog dialog;

    DismissDialogListener(CommentAdapter6 adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
