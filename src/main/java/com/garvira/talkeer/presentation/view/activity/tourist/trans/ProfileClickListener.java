/*
 * Sends every tap on the commenter's avatar to LoginActivity, using the activity reached through
 * the detail loader that installed this listener.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.trans;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

final class ProfileClickListener implements View.OnClickListener {
    final CommentDetailLoader loader;

    ProfileClickListener(CommentDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        loader. activity.startActivity(new Intent(
                loader.activity, LoginActivity.class));
    }
}
