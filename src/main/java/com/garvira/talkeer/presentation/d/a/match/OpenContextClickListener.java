/*
 * Opens MatchDetailContextActivity for the practice entry captured when the detail loaded, passing
 * its "id" as the "id" extra. If the entry has no id, nothing is opened.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenContextClickListener implements View.OnClickListener{
    private final DetailLoadTask task;
    private final JSONObject item;

    OpenContextClickListener(DetailLoadTask task,JSONObject item){
        this.task = task;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            task.presenter.matchDetailActivity.startActivity(new Intent(task.presenter.matchDetailActivity, MatchDetailContextActivity.class).putExtra("id", item.getString("id")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
