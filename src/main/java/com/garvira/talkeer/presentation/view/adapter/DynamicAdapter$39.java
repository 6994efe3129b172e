package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DynamicAdapter$39 implements View.OnClickListener {
    final DynamicAdapter adapter;
    final AlertDialog dialog;

    DynamicAdapter$39(DynamicAdapter this$0, AlertDialog alertDialog) {
        this.adapter = this$0;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        // Only closes the dialog; nothing is sent.
        this.dialog.dismiss();
    }
}
