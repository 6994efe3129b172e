package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class DynamicAdapter$40 implements View.OnClickListener {
    final DynamicAdapter adapter;
    final AlertDialog dialog;
    final Message message;

    DynamicAdapter$40(DynamicAdapter this$0, Message message, AlertDialog alertDialog) {
        this.adapter = this$0;
        this.message = message;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        // The prepared message goes to the handler first, and then the dialog closes.
        this.adapter.handler.sendMessage(this.message);
        this.dialog.dismiss();
    }
}
