/*
 * Confirm action of the report dialog: it reports the post given by the static postId as feed type
 * fmr, then dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.Constants;

final class NoticeReadMeContextActivityReportFeedConfirm implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;
    final AlertDialog dialog;

    NoticeReadMeContextActivityReportFeedConfirm(NoticeReadMeContextActivity activity, AlertDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        String s = NoticeReadMeContextActivity.postId;
        Constants.FeedType feedtype = Constants.FeedType.fmr;
        (new NoticeReadMeContextActivityReportFeedTask(activity, s, feedtype.name())).execute();
        // Dismissal does not wait for the task; on success the task itself closes the activity.
        dialog.dismiss();
    }
}
