/*
 * Opens the author's IntroductionActivity when the name is clicked, with the same three extras as
 * the avatar click: memberId as "id", plus avatar and nickname from post. A missing key makes
 * toString throw NullPointerException before any activity starts.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

final class ReadMeContextActivityAuthorNameClick implements View.OnClickListener
{

    ReadMeContextActivityAuthorNameClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra("id", activity.post.get("memberId").toString());
        intent.putExtra("avatar", activity.post.get("avatar").toString());
        intent.putExtra("nickname", activity.post.get("nickname").toString());
        activity.startActivity(intent);
    }

    final ReadMeContextActivity activity;
}
