/*
 * Click listener for a comment's report option. It builds a DynamicReportActivity intent from the
 * comment map and the activity's questionId, starts it, then dismisses the dialog that held the
 * option.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class QuestionContextActivityCommentReportListener
    implements android.view.View.OnClickListener
{

    final QuestionContextActivity activity;
    /**
     * Comment entry read by key. memberId, id and content must be present, because calling
     * toString on the null a HashMap returns for a missing key throws NullPointerException.
     */
    final HashMap map;
    final AlertDialog dialog;

    QuestionContextActivityCommentReportListener(QuestionContextActivity activity, HashMap map, AlertDialog dialog)
    {
        this.activity = activity;
        this.map = map;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, DynamicReportActivity.class);
        intent.putExtra("toId", map.get("memberId").toString());
        // Fixed type code passed as is. firstId carries the question, secondId the comment, and
        // thirdId, imgUrl and audioUrl are sent empty.
        intent.putExtra("auditObjectType", "26");
        intent.putExtra("firstId", activity.questionId);
        intent.putExtra("secondId", map.get("id").toString());
        intent.putExtra("thirdId", "");
        intent.putExtra("text", map.get("content").toString());
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
