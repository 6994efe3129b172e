/*
 * Sets the comment page from the string totalPages, then reloads the comments with
 * loadComments(false). pageNo is never left below 1.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.framework.util.StringUtil;

final class ReadMeContextActivityLoadMoreClick implements View.OnClickListener
{

    ReadMeContextActivityLoadMoreClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (StringUtil.isUsableString(activity.totalPages))
        {
            int i = Integer.parseInt(activity.totalPages);
            // For example, totalPages "35" gives pageNo 35/10-1 = 2 and totalPages "25". "12"
            // gives pageNo 0, which is raised to 1 below. A value of 10 or less leaves pageNo
            // unchanged, and a non-numeric value throws NumberFormatException.
            if (i > 10)
            {
                activity.pageNo = i / 10 - 1;
                activity.totalPages = (new StringBuilder()).append("").append(i - 10).toString();
            }
        }
        if (activity.pageNo <= 0)
        {
            activity.pageNo = 1;
        }
        activity.loadComments(false);
    }

    final ReadMeContextActivity activity;
}
