package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Closes a delete or unsave confirmation without touching the list. The adapter reference is held
 * but not used.
 */
final class CancelDialogListener implements View.OnClickListener {
    private final BaseAdapter adapter;
    private final AlertDialog dialog;

    CancelDialogListener(BaseAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
