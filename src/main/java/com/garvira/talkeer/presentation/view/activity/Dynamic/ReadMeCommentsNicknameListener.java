package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

final class ReadMeCommentsNicknameListener implements View.OnClickListener {
    final ReadMeComments outer;

    ReadMeCommentsNicknameListener(ReadMeComments comments) {
        this.outer = comments;
    }

    /**
     * Works like the avatar click in ReadMeCommentsAvatarListener: tapping the nickname opens the poster's
     * profile with id, avatar and nickname.
     */
    @Override 
    public final void onClick(View view) {
        ReadMeComments comments = outer;
        Intent intent = new Intent(comments, IntroductionActivity.class);
        intent.putExtra("id", outer.detail.get("memberId").toString());
        intent.putExtra("avatar", outer.detail.get("avatar").toString());
        intent.putExtra("nickname", outer.detail.get("nickname").toString());
        comments.startActivity(intent);
    }
}
