package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

/**
 * Loads more comments. With totalCount 35, pageNo becomes 35/10 - 1 = 2 and totalCount becomes 25.
 * pageNo is at least 1 before loadComments runs.
 */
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
            String s = activity.totalCount;
            int i = Integer.parseInt(s);
            if(i > 10)
            {
                int j = i / 10 - 1;
                activity.pageNo = j;
                i -= 10;
                activity.totalCount = "" + i;
            }
        }
        int k = activity.pageNo;
        if(k <= 0)
        {
            activity.pageNo = 1;
        }
        activity.loadComments(false);
    }
}
