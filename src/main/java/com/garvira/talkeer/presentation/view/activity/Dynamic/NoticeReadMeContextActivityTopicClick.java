/*
 * Opens TopicActivity for the post, passing the static postId as id, the author's nickname and
 * avatar from detail, and ShareType.fmr as type.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;

final class NoticeReadMeContextActivityTopicClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityTopicClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, TopicActivity.class);
        // The id comes from the static postId rather than from detail, so it is whatever value
        // that field last held.
        intent.putExtra("id", NoticeReadMeContextActivity.postId);
        intent.putExtra("nickname", activity.detail.get("nickname").toString());
        intent.putExtra("avatar", activity.detail.get("avatar").toString());
        intent.putExtra("type", Constants.ShareType.fmr.name());
        activity.startActivity(intent);
    }
}
