package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreItemClickListener implements View.OnClickListener {
    final JSONObject scoreItem;
    final TeacherHomeFragment fragment;

    ScoreItemClickListener(TeacherHomeFragment fragment, JSONObject scoreItem) {
        this.fragment = fragment;
        this.scoreItem = scoreItem;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), LanguageCommentsActivity.class);
        // If langId or langName is missing, the extras after it, such as nickname, are skipped.
        // The activity still starts.
        try {
            intent.putExtra("memberId", fragment.userId);
            intent.putExtra("langId", scoreItem.getString("langId"));
            intent.putExtra("langName", scoreItem.getString("langName"));
            intent.putExtra("nickname", fragment.nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts even after a JSON error, with only the extras set before the failure.
        fragment.startActivity(intent);
    }
}
