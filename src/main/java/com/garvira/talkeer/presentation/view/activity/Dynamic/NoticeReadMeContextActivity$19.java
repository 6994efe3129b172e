package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import java.util.Map;

/**
 * Passes the post's record value to sendFollowMessage. detail must contain record, otherwise
 * toString() throws NullPointerException.
 */
final class NoticeReadMeContextActivity$19
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivity$19(NoticeReadMeContextActivity noticereadmecontextactivity)
    {
        super();
        activity = noticereadmecontextactivity;
    }

    @Override
    public void onClick(View view)
    {
        NoticeReadMeContextActivity target = activity;
        Map map = target.detail;
        target.sendFollowMessage(map.get("record").toString());
    }
}
