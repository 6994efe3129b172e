/*
 * Turns a tap on a topic label into the host activity's result: topicText and id from the stored
 * topic go into the lable_name and lable_id extras, and the activity finishes with result code
 * 1199.
 */
package com.garvira.talkeer.presentation.view.activity.My.work.a;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class InterestTopicClickListener implements View.OnClickListener {

    final InterestFragment fragment;
    final JSONObject topic;

    InterestTopicClickListener(InterestFragment fragment, JSONObject topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            // If either key is missing, getString throws before setResult, so the activity stays
            // open with no result.
            intent.putExtra("lable_name", topic.getString("topicText").toString());
            intent.putExtra("lable_id", topic.getString("id").toString());
            fragment.getActivity().setResult(1199, intent);
            fragment.getActivity().finish();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
