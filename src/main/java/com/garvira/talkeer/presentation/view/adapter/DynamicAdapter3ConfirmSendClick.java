/*
 * Click listener for a confirm button: it hands a ready Message to the adapter's handler, then
 * closes the dialog.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class DynamicAdapter3ConfirmSendClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.handler.sendMessage(message);
        dialog.dismiss();
    }

    final DynamicAdapter3 adapter;
    final AlertDialog dialog;
    final Message message;

    /**
     * The Message arrives prepared from the caller; this class never sets its what or obj fields.
     */
    DynamicAdapter3ConfirmSendClick(DynamicAdapter3 outer, Message msg, AlertDialog alertdialog)
    {
        adapter = outer;
        message = msg;
        dialog = alertdialog;
    }

}
