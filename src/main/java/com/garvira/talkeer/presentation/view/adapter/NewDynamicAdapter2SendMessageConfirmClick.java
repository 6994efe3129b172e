package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

final class NewDynamicAdapter2SendMessageConfirmClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final Message val$message;
    final AlertDialog val$dialog;

    NewDynamicAdapter2SendMessageConfirmClick(final NewDynamicAdapter2 outer, final Message val$message, final AlertDialog val$dialog) {
        this.outer = outer;
        this.val$message = val$message;
        this.val$dialog = val$dialog;
    }

    @Override
    public final void onClick(final View view) {
        // val$message is sent as the caller built it, before the dialog closes. An Android Message
        // can be sent only once, so reusing it fails.
        this.outer.handler.sendMessage(this.val$message);
        this.val$dialog.dismiss();
    }
}
