/*
 * Click listener that joins the text of the read_me_daily and read_me_context_text views with a
 * newline and passes the result to the activity's showCopyTranslationDialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class QuestionContextActivityTitleTranslateListener
    implements android.view.View.OnClickListener
{

    final QuestionContextActivityDetailTask parent;

    QuestionContextActivityTitleTranslateListener(QuestionContextActivityDetailTask task)
    {
        parent = task;
    }

    @Override
    public final void onClick(View view)
    {
        // Reads the views' current text, not detailJson, so what is on screen is what gets
        // offered; e.g. "Hi" and "How?" give "Hi\nHow?".
        parent.activity.showCopyTranslationDialog((new StringBuilder()).append(((TextView)parent.activity.findViewById(R.id.read_me_daily)).getText().toString()).append("\n").append(((TextView)parent.activity.findViewById(R.id.read_me_context_text)).getText().toString()).toString());
    }
}
