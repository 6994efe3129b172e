/*
 * Passes the post's record value from detail to activity.sendFollowMessage when tapped; a missing
 * record key throws NullPointerException at toString.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

final class NoticeReadMeContextActivityPlayRecordingClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityPlayRecordingClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.sendFollowMessage(activity.detail.get("record").toString());
    }
}
