package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class NewDynamicAdapter2SendMessageConfirmClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final Message message;
    final AlertDialog dialog;

    NewDynamicAdapter2SendMessageConfirmClick(final NewDynamicAdapter2 outer, final Message message, final AlertDialog dialog) {
        this.outer = outer;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // message is sent as the caller built it, before the dialog closes. An Android Message
        // can be sent only once, so reusing it fails.
        this.outer.handler.sendMessage(this.message);
        this.dialog.dismiss();
    }
}
