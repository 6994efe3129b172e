/*
 * Opens MatchVoteListActivity for one practice entry, passing its votes array as a JSON string in
 * "json" and its nickname in "names". DetailLoadTask installs it only when the entry has at least
 * one vote. If either key is missing, nothing opens.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.match.MatchVoteListActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class VoteListClickListener implements View.OnClickListener{
    private final DetailLoadTask task;
    private final JSONObject item;

    VoteListClickListener(DetailLoadTask task,JSONObject item){
        this.task = task;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            task.presenter.matchDetailActivity.startActivity(new Intent(task.presenter.matchDetailActivity, MatchVoteListActivity.class).
                    putExtra("json", item.getJSONArray("votes").toString()).
                    putExtra("names", item.getString("nickname")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
