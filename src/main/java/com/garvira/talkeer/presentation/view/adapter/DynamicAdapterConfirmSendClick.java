/*
 * Posts a prepared Message to the adapter's handler, then dismisses the dialog it belongs to. The
 * caller builds the message and hands it in whole, so this class chooses neither its code nor its
 * payload.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class DynamicAdapterConfirmSendClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final AlertDialog dialog;
    final Message message;

    DynamicAdapterConfirmSendClick(DynamicAdapter adapter, Message message, AlertDialog dialog) {
        this.adapter = adapter;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.handler.sendMessage(this.message);
        this.dialog.dismiss();
    }
}
