package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Confirm handler for deleting a feed item. It hands id to the delete task, then closes the
 * dialog.
 */
final class QuestionContextActivity$33
    implements android.view.View.OnClickListener
{

    final QuestionContextActivity activity;
    final String id;
    final int position;
    final AlertDialog dialog;

    QuestionContextActivity$33(QuestionContextActivity questioncontextactivity, String s, int i, AlertDialog b)
    {
        activity = questioncontextactivity;
        id = s;
        position = i;
        dialog = b;
    }

    @Override
    public final void onClick(View view)
    {
        // The task is started before dismissing, so the delete goes ahead even though the dialog
        // closes.
        new QuestionContextActivity$35(activity, id).execute();
        dialog.dismiss();
    }
}
