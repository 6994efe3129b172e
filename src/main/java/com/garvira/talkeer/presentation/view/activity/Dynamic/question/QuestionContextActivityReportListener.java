/*
 * Click listener that opens DynamicReportActivity for the question itself. The author id and text
 * come from detailJson and the question id from the activity, and the dialog is dismissed
 * afterwards.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import org.json.JSONException;

final class QuestionContextActivityReportListener
    implements android.view.View.OnClickListener
{

    final QuestionContextActivity activity;
    final AlertDialog dialog;

    QuestionContextActivityReportListener(QuestionContextActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, DynamicReportActivity.class);
        try
        {
            intent.putExtra("toId", activity.detailJson.getString("mid").toString());
            // Fixed type code. secondId is empty here, while the comment report fills it with the
            // comment id.
            intent.putExtra("auditObjectType", "25");
            intent.putExtra("firstId", activity.questionId);
            intent.putExtra("secondId", "");
            intent.putExtra("thirdId", "");
            intent.putExtra("text", activity.detailJson.getString("content").toString());
            intent.putExtra("imgUrl", "");
            intent.putExtra("audioUrl", "");
            // startActivity sits inside the try, so a missing mid or content skips the report
            // screen; the dialog is dismissed in either case.
            activity.startActivity(intent);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        dialog.dismiss();
    }
}
