package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that only dismisses the given dialog, leaving the post and the screen unchanged.
 */
final class ReadMeContextActivity$14 implements View.OnClickListener
{

    ReadMeContextActivity$14(ReadMeContextActivity readmecontextactivity, AlertDialog alertdialog)
    {
        activity = readmecontextactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    final ReadMeContextActivity activity;

    final AlertDialog dialog;
}
