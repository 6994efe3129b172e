/*
 * Click listener that starts a QuestionContextActivityDeleteFeedTask for id and then dismisses the
 * support AlertDialog it was built with.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class QuestionContextActivityDeleteConfirmListener
    implements android.view.View.OnClickListener
{

    final QuestionContextActivity activity;
    final String id;
    final int position;
    final AlertDialog dialog;

    QuestionContextActivityDeleteConfirmListener(QuestionContextActivity activity, String id, int position, AlertDialog dialog)
    {
        this.activity = activity;
        this.id = id;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The task holds activity, not the dialog, and calls dismissProgress on the activity when
        // done, so the dialog can be dismissed right away.
        new QuestionContextActivityDeleteFeedTask(activity, id).execute();
        dialog.dismiss();
    }
}
