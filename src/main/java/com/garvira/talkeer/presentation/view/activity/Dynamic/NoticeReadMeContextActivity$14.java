package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm handler that removes the current post from favorites. The dialog is dismissed at once,
 * not after the request finishes.
 */
final class NoticeReadMeContextActivity$14
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;
    final AlertDialog dialog;

    NoticeReadMeContextActivity$14(NoticeReadMeContextActivity noticereadmecontextactivity, AlertDialog alertdialog)
    {
        super();
        activity = noticereadmecontextactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        NoticeReadMeContextActivity noticereadmecontextactivity = activity;
        String s = NoticeReadMeContextActivity.postId;
        (new NoticeReadMeContextActivity$16(noticereadmecontextactivity, s)).execute();
        dialog.dismiss();
    }
}
