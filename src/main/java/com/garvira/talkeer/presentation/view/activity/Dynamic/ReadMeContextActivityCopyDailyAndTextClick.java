package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class ReadMeContextActivityCopyDailyAndTextClick implements View.OnClickListener
{

    ReadMeContextActivityCopyDailyAndTextClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Copies the two visible texts joined by a newline, e.g. "Daily" and "Body" become
        // "Daily\nBody"; it reads what is displayed, not post.
        String daily = ((TextView)activity.findViewById(R.id.read_me_daily)).getText().toString();
        String text = ((TextView)activity.findViewById(R.id.read_me_context_text)).getText().toString();
        activity.copyText((new StringBuilder()).append(daily).append("\n").append(text).toString());
    }

    final ReadMeContextActivity activity;
}
