/*
 * Handles taps on the author's name by starting IntroductionActivity with the author's memberId,
 * avatar and nickname, all read from the activity's shared detail map.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

/**
 * Identical to NoticeReadMeContextActivityAuthorAvatarClick. If the extras IntroductionActivity reads change, both listeners need the same
 * change. Missing keys throw NullPointerException.
 */
final class NoticeReadMeContextActivityAuthorNameClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityAuthorNameClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        // The id extra comes from memberId, so the profile screen receives the author rather than
        // the post; each value goes through toString, so a non-string entry is sent in its string
        // form.
        intent.putExtra("id", activity.detail.get("memberId").toString());
        intent.putExtra("avatar", activity.detail.get("avatar").toString());
        intent.putExtra("nickname", activity.detail.get("nickname").toString());
        activity.startActivity(intent);
    }
}
