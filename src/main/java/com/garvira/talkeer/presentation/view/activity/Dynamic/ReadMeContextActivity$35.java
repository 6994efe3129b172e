package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class ReadMeContextActivity$35 implements View.OnClickListener
{

    ReadMeContextActivity$35(ReadMeContextActivity readmecontextactivity, AlertDialog alertdialog, Handler handler1)
    {
        activity = readmecontextactivity;
        dialog = alertdialog;
        handler = handler1;
    }

    @Override
    public final void onClick(View v)
    {
        // Closes the dialog and signals the given handler with message 99997; the handler decides
        // what follows.
        dialog.dismiss();
        handler.sendEmptyMessage(99997);
    }

    final ReadMeContextActivity activity;
    final AlertDialog dialog;
    final Handler handler;
}
