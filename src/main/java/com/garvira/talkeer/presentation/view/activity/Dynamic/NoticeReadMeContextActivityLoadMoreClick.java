/*
 * Loads another page of comments, deriving pageNo from the remaining totalCount before calling
 * loadComments(false).
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

final class NoticeReadMeContextActivityLoadMoreClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityLoadMoreClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(CommonUtils.isUsableString(activity.totalCount))
        {
            // Each click with more than 10 left sets pageNo to i/10 - 1 and takes 10 off: 35 gives
            // page 2 and leaves 25, then 25 gives page 1, and 15 gives page 0, which the check
            // below raises to 1. parseInt throws NumberFormatException on a non-numeric count.
            int i = Integer.parseInt(activity.totalCount);
            if(i > 10)
            {
                activity.pageNo = i / 10 - 1;
                i -= 10;
                activity.totalCount = "" + i;
            }
        }
        if(activity.pageNo <= 0)
        {
            activity.pageNo = 1;
        }
        activity.loadComments(false);
    }
}
