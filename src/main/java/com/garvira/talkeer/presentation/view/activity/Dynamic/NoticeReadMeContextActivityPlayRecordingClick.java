package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import java.util.Map;

/**
 * Passes the post's record value to sendFollowMessage. detail must contain record, otherwise
 * toString() throws NullPointerException.
 */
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
        NoticeReadMeContextActivity target = activity;
        Map map = target.detail;
        target.sendFollowMessage(map.get("record").toString());
    }
}
