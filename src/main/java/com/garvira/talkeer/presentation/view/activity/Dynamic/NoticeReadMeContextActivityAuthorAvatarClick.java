/*
 * Opens the author's profile screen, IntroductionActivity, when the avatar is tapped, copying
 * three values from the activity's detail map into the intent extras. The extra named id is filled
 * from memberId, the author's key, not from the post's id key.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

final class NoticeReadMeContextActivityAuthorAvatarClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityAuthorAvatarClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra("id", activity.detail.get("memberId").toString());
        intent.putExtra("avatar", activity.detail.get("avatar").toString());
        intent.putExtra("nickname", activity.detail.get("nickname").toString());
        activity.startActivity(intent);
    }
}
