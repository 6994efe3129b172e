package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the delete confirmation without touching the list. The adapter reference is held but not
 * used.
 */
final class CancelDialogListener implements View.OnClickListener {
    private final CommentAdapter3 adapter;
    private final AlertDialog dialog;

    CancelDialogListener(CommentAdapter3 adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
