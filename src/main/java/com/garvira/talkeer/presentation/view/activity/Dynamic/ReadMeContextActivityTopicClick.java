/*
 * Opens TopicActivity for the shown post. It passes the static readMeId as "id", the author's
 * nickname and avatar from post, and the fmr share type as "type". The id comes from the static
 * field rather than from post's "id".
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;

final class ReadMeContextActivityTopicClick implements View.OnClickListener
{

    ReadMeContextActivityTopicClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("id", ReadMeContextActivity.readMeId);
        intent.putExtra("nickname", activity.post.get("nickname").toString());
        intent.putExtra("avatar", activity.post.get("avatar").toString());
        intent.putExtra("type", Constants.ShareType.fmr.name());
        activity.startActivity(intent);
    }

    final ReadMeContextActivity activity;
}
