/*
 * Click listener for the praise button. It flips the liked state held in the activity's
 * detailJson, starts the matching task, and updates the button background and like count at once
 * without waiting for the task. The count shown is likers after the change, or empty when that is
 * zero or less. detailJson then stores the new flag and count, so the next tap reads them.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;

import org.json.JSONException;

final class QuestionContextActivityPraiseListener
    implements android.view.View.OnClickListener
{

    /**
     * Detail task that gives access to the activity, detailJson, praiseButton and praiseCountText.
     */
    final QuestionContextActivityDetailTask parent;

    QuestionContextActivityPraiseListener(QuestionContextActivityDetailTask task)
    {
        parent = task;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The liked branch starts QuestionContextActivityLikeTask with the question id. The other
            // branch starts QuestionContextActivityUnlikeTask.
            if (parent.activity.detailJson.getBoolean("liked"))
            {
                QuestionContextActivity questioncontextactivity = parent.activity;
                String s = parent.activity.detailJson.getString("id").toString();
                (new QuestionContextActivityLikeTask(questioncontextactivity, s)).execute();
                parent.activity.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                // e.g. likers 1 gives 0, so the count text is cleared instead of showing "0".
                int i = -1 + parent.activity.detailJson.getInt("likers");
                if (i > 0)
                {
                    parent.activity.praiseCountText.setText(String.valueOf(i));
                } else
                {
                    parent.activity.praiseCountText.setText("");
                }
                parent.activity.detailJson.put("liked", false);
                parent.activity.detailJson.put("likers", i);
            } else
            {
                // showTip runs only on this branch, before the task starts.
                CommonUtils.showTip(view);
                QuestionContextActivity questioncontextactivity1 = parent.activity;
                String s1 = parent.activity.detailJson.getString("id").toString();
                (new QuestionContextActivityUnlikeTask(questioncontextactivity1, s1)).execute();
                parent.activity.praiseButton.setBackgroundResource(R.drawable.praise_on);
                // e.g. likers 4 gives 5; the zero check only matters if likers was negative.
                int i1 = 1 + parent.activity.detailJson.getInt("likers");
                if (i1 > 0)
                {
                    parent.activity.praiseCountText.setText(String.valueOf(i1));
                } else
                {
                    parent.activity.praiseCountText.setText("");
                }
                parent.activity.detailJson.put("liked", true);
                parent.activity.detailJson.put("likers", i1);
            }
        } catch (JSONException e) {
            // A missing likers key ends the handler after the task has started and the background
            // has changed, leaving the count text and detailJson as they were.
            e.printStackTrace();
            return;
        }

    }
}
