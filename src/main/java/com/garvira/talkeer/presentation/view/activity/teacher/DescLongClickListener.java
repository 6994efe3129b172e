/*
 * Long-press handler that reads "desc" from the profile JSON it was given and asks the teacher
 * home fragment to show that text in its translation dialog.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class DescLongClickListener implements View.OnLongClickListener {
    final TeacherHomeFragment fragment;
    final JSONObject profile;

    DescLongClickListener(TeacherHomeFragment fragment, JSONObject profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final boolean onLongClick(View v) {
        String descStr;
        try {
            descStr = profile.getString("desc");
            fragment.showTranslationDialog(true, descStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true even when "desc" is missing, so the long press is always consumed and no
        // ordinary click follows it.
        return true;
    }
}
