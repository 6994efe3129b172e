/*
 * Confirm button of a confirmation dialog. It sends a Message prepared by the caller through the
 * adapter's current handler and then closes the dialog.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class ConfirmMessageListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final Message message;
    final AlertDialog dialog;

    ConfirmMessageListener(EssayListAdapter adapter, Message message, AlertDialog dialog) {
        this.adapter = adapter;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Handler is read from the adapter at click time, so it must still be set when the user
        // confirms.
        adapter.handler.sendMessage(message);
        dialog.dismiss();
    }
}
