package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreItemClickListener implements View.OnClickListener {
    final JSONObject object;
    final TeacherHomeFragment fragment;

    ScoreItemClickListener(TeacherHomeFragment fragment, JSONObject object) {
        this.fragment = fragment;
        this.object = object;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), LanguageCommentsActivity.class);
        // If langId or langName is missing, the extras after it, such as nickname, are skipped.
        // The activity still starts.
        try {
            intent.putExtra("memberId", fragment.userId);
            intent.putExtra("langId", object.getString("langId"));
            intent.putExtra("langName", object.getString("langName"));
            intent.putExtra("nickname", fragment.nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts even after a JSON error, with only the extras set before the failure.
        fragment.startActivity(intent);
    }
}
