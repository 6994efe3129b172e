/*
 * Opens the detail screen of another dynamic on click, passing the item's "id" and starting the
 * activity through the adapter held by the given DetailLoadCommentsTask.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenDynamicClickListener implements View.OnClickListener {
    final JSONObject item;
    final DetailLoadCommentsTask task;

    OpenDynamicClickListener(DetailLoadCommentsTask task, JSONObject item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            task.adapter.activity.startActivity(new Intent(task.adapter.activity, DynamicDetailedActivity.class).putExtra("id", item.getString("id")));
        } catch (JSONException e) {
            // A missing "id" is only logged, and no screen opens.
            e.printStackTrace();
        }
    }
}
