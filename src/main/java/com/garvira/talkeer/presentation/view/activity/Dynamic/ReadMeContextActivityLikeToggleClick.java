/*
 * Toggles the like on the shown post. It starts the unlike or like task, then at once changes the
 * praise button background, recomputes the count, and writes likers and liked back into post
 * without waiting for the server. post must hold liked as a Boolean and likers as an Integer, or
 * the casts throw ClassCastException.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;

final class ReadMeContextActivityLikeToggleClick implements View.OnClickListener
{

    ReadMeContextActivityLikeToggleClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (((Boolean)activity.post.get("liked")).booleanValue())
        {
            (new ReadMeContextActivityUnlikeTask(activity, activity.post.get("id").toString())).execute();
            activity.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            int i = ((Integer)activity.post.get("likers")).intValue();
            // A count of zero or below shows empty text. For example, unliking with likers 1 gives
            // 0, which is shown as blank and stored as 0.
            if (i - 1 > 0)
            {
                activity.praiseCountView.setText(String.valueOf(i - 1));
            } else
            {
                activity.praiseCountView.setText("");
            }
            activity.post.put("likers", i - 1);
            activity.post.put("liked", false);
            return;
        } else
        {
            CommonUtils.showTip(view);
            (new ReadMeContextActivityLikeTask(activity, activity.post.get("id").toString())).execute();
            activity.praiseButton.setBackgroundResource(R.drawable.praise_on);
            int j = ((Integer)activity.post.get("likers")).intValue();
            // For example, liking with likers 0 gives 1, which is shown as "1" and stored in post.
            if (j + 1 > 0)
            {
                activity.praiseCountView.setText(String.valueOf(j + 1));
            } else
            {
                activity.praiseCountView.setText("");
            }
            activity.post.put("likers", j + 1);
            activity.post.put("liked", true);
            return;
        }
    }

    final ReadMeContextActivity activity;
}
