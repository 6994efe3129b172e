/*
 * Click listener on the poster's avatar that opens the poster's profile screen with the member id,
 * avatar and nickname taken from detail.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

final class ReadMeCommentsAvatarListener implements View.OnClickListener {
    final ReadMeComments outer;

    ReadMeCommentsAvatarListener(ReadMeComments comments) {
        this.outer = comments;
    }

    /**
     * Opens the poster's profile, passing id, avatar and nickname. ReadMeCommentsNicknameListener does the same
     * when the name is tapped.
     */
    @Override 
    public final void onClick(View view) {
        // detail is set by the time this runs, because showDetail attaches this listener right
        // after filling it.
        ReadMeComments comments = outer;
        Intent intent = new Intent(comments, IntroductionActivity.class);
        // The profile id is the member id from member_info, not the record id.
        intent.putExtra("id", outer.detail.get("memberId").toString());
        intent.putExtra("avatar", outer.detail.get("avatar").toString());
        intent.putExtra("nickname", outer.detail.get("nickname").toString());
        comments.startActivity(intent);
    }
}
