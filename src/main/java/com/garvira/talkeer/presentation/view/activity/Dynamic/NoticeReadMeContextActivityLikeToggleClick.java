/*
 * Toggles the like on the shown post: it starts the matching network task and at once updates the
 * button, the count label and the detail map, without waiting for the request to finish.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;

final class NoticeReadMeContextActivityLikeToggleClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityLikeToggleClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // detail must hold liked as a Boolean and likers as an Integer, or the casts throw
        // ClassCastException.
        if(((Boolean)activity.detail.get("liked")).booleanValue())
        {
            NoticeReadMeContextActivityUnlikeTask unlikeTask = new NoticeReadMeContextActivityUnlikeTask(activity, activity.detail.get("id").toString());
            unlikeTask.execute();
            activity.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            // A count that drops to 0 shows an empty label rather than 0, e.g. likers 1 becomes 0
            // and the text is cleared, while likers 4 becomes 3 and is shown.
            int i = ((Integer)activity.detail.get("likers")).intValue() - 1;
            if(i > 0)
            {
                activity.praiseCountView.setText(String.valueOf(i));
            } else
            {
                activity.praiseCountView.setText("");
            }
            // Writing likers and liked back into detail makes the next tap start from what is now
            // on screen.
            activity.detail.put("likers", Integer.valueOf(i));
            activity.detail.put("liked", Boolean.valueOf(false));
        }
        else
        {
            // Liking also calls CommonUtils.showTip on the tapped view; the count rises by one,
            // e.g. likers 4 becomes 5 and is shown.
            CommonUtils.showTip(view);
            NoticeReadMeContextActivityLikeTask likeTask = new NoticeReadMeContextActivityLikeTask(activity, activity.detail.get("id").toString());
            likeTask.execute();
            activity.praiseButton.setBackgroundResource(R.drawable.praise_on);
            int j = ((Integer)activity.detail.get("likers")).intValue() + 1;
            if(j > 0)
            {
                activity.praiseCountView.setText(String.valueOf(j));
            } else
            {
                activity.praiseCountView.setText("");
            }
            activity.detail.put("likers", Integer.valueOf(j));
            activity.detail.put("liked", Boolean.valueOf(true));
        }
    }
}
