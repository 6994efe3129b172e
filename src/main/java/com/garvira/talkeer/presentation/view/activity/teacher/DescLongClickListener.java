package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class DescLongClickListener implements View.OnLongClickListener {
    final TeacherHomeFragment fragment;
    final JSONObject object;

    DescLongClickListener(TeacherHomeFragment fragment, JSONObject object) {
        this.fragment = fragment;
        this.object = object;
    }

    @Override
    public final boolean onLongClick(View v) {
        String descStr;
        try {
            descStr = object.getString("desc");
            fragment.showTranslationDialog(true, descStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
