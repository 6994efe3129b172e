package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel handler for a dialog. It only dismisses the dialog, so nothing is sent and the activity
 * state is unchanged.
 */
final class NoticeReadMeContextActivity$13
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;
    final AlertDialog dialog;

    NoticeReadMeContextActivity$13(NoticeReadMeContextActivity noticereadmecontextactivity, AlertDialog alertdialog)
    {
        super();
        activity = noticereadmecontextactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
