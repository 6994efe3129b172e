package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the delete confirmation. It closes the dialog and deletes nothing.
 */
final class DismissDialogListener implements View.OnClickListener {
    final CommentAdapter4 adapter;
    final AlertDialog dialog;

    DismissDialogListener(CommentAdapter4 adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
