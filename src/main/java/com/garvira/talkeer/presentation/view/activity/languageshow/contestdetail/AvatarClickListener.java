/*
 * Opens the commenter's profile when the avatar in the single-comment view is tapped. It reads
 * memberId from the comment's JSON at click time and starts IntroductionActivity through the
 * fragment held by the CommentsLoadTask that built it.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarClickListener implements View.OnClickListener {
    final JSONObject commentJson;
    final CommentsLoadTask task;

    AvatarClickListener(CommentsLoadTask task, JSONObject jsonObject) {
        this.task = task;
        commentJson = jsonObject;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing memberId throws before startActivity, so the tap then does nothing.
            task.fragment.getActivity().startActivity(new Intent(task.fragment.getActivity(), IntroductionActivity.class).putExtra("id", commentJson.getString("memberId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
