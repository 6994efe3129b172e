package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.Constants;

/**
 * Confirm handler for the report dialog. It starts reporting the current post as feed type fmr,
 * then closes the dialog without waiting for the result.
 */
final class NoticeReadMeContextActivity$10 implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;
    final AlertDialog dialog;

    NoticeReadMeContextActivity$10(NoticeReadMeContextActivity noticereadmecontextactivity, AlertDialog alertdialog)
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
        Constants.FeedType feedtype = Constants.FeedType.fmr;
        (new NoticeReadMeContextActivity$11(noticereadmecontextactivity, s, feedtype.name())).execute();
        dialog.dismiss();
    }
}
