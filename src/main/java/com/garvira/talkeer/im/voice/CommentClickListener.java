/*
 * Opens CommentdetailsActivity for a tapped review card, passing the payload's "id" as the "id"
 * extra.
 */
package com.garvira.talkeer.im.voice;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.pay.evaluation.CommentdetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentClickListener implements View.OnClickListener {
    final NewTypeMessage owner;
    final JSONObject data;

    CommentClickListener(NewTypeMessage newTypeMessage, JSONObject object) {
        this.owner = newTypeMessage;
        this.data = object;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The start goes through the application object, which is why FLAG_ACTIVITY_NEW_TASK
            // is added. A payload without "id" only logs here, and nothing opens.
            Application.instance2.startActivity(new Intent(Application.instance2, CommentdetailsActivity.class).putExtra("id", this.data.getString("id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
