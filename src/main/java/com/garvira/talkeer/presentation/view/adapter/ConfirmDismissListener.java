/*
 * Confirm button of the essay delete dialog. It closes the dialog first and then sends the essay
 * id, as a string, to the handler captured when the dialog was opened. What happens to the essay
 * is left to whoever handles that message.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final AlertDialog dialog;
    final String essayId;
    final Handler handler;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();

        // A fresh Message is created rather than obtained from the handler; the handler is the
        // adapter's handler as read when the dialog was opened.
        Message msg = new Message();
        msg.what = 99999;
        msg.obj = "" + essayId;

        handler.sendMessage(msg);
    }

    ConfirmDismissListener(EssayListAdapter adapter, AlertDialog dialog, String essayId, Handler handler) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.essayId = essayId;
        this.handler = handler;
    }
}
