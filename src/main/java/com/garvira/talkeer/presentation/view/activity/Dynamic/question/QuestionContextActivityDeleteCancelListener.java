/*
 * Click listener that dismisses the given support-library AlertDialog and does nothing else.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class QuestionContextActivityDeleteCancelListener
    implements android.view.View.OnClickListener
{

    final QuestionContextActivity activity;
    /**
     * This is the android.support.v7 AlertDialog, unlike the framework dialog the report listeners
     * take.
     */
    final AlertDialog dialog;

    QuestionContextActivityDeleteCancelListener(QuestionContextActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
