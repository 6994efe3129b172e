/*
 * Copies the post's daily line and its body text together when tapped.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class NoticeReadMeContextActivityCopyDailyAndTextClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityCopyDailyAndTextClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Both TextViews are read at click time and joined with a newline, e.g. "Day 3" and
        // "Hello" become "Day 3", a line break, then "Hello", before activity.copyText receives
        // the string.
        StringBuilder stringbuilder = new StringBuilder();
        String s = ((TextView)activity.findViewById(R.id.read_me_daily)).getText().toString();
        StringBuilder stringbuilder1 = stringbuilder.append(s).append("\n");
        String s1 = ((TextView)activity.findViewById(R.id.read_me_context_text)).getText().toString();
        activity.copyText(stringbuilder1.append(s1).toString());
    }
}
