/*
 * Plays the post's recording by passing the post's "record" value, as a string, to the activity's
 * sendFollowMessage.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

final class ReadMeContextActivityPlayRecordingClick implements View.OnClickListener
{

    ReadMeContextActivityPlayRecordingClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.sendFollowMessage(activity.post.get("record").toString());
    }

    final ReadMeContextActivity activity;
}
