/*
 * Click listener that passes the detail JSON's content string to the activity's
 * showCopyTranslationDialog, then dismisses the dialog it came from.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import org.json.JSONException;

final class QuestionContextActivityTranslateListener
    implements android.view.View.OnClickListener
{

    final QuestionContextActivity activity;
    final AlertDialog dialog;

    QuestionContextActivityTranslateListener(QuestionContextActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Uses the stored content rather than the on-screen text. If content is missing, no
            // dialog opens, but the source dialog is still dismissed.
            activity.showCopyTranslationDialog(activity.detailJson.getString("content").toString());
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        dialog.dismiss();
    }
}
