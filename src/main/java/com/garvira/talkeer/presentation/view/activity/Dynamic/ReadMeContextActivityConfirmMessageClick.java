/*
 * Handles the confirm button of a message dialog: it dismisses the dialog, then sends message
 * 99997 to the handler it was given. The handler's response is decided elsewhere, not in this
 * click.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class ReadMeContextActivityConfirmMessageClick implements View.OnClickListener
{

    ReadMeContextActivityConfirmMessageClick(ReadMeContextActivity activity, AlertDialog dialog, Handler handler)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        handler.sendEmptyMessage(99997);
    }

    final ReadMeContextActivity activity;
    final AlertDialog dialog;
    final Handler handler;
}
