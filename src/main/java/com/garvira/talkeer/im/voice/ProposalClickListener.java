/*
 * Opens ProposalDetailActivity with the proposal payload's "id" when a proposal card in the chat
 * is tapped.
 */
package com.garvira.talkeer.im.voice;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.ProposalDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ProposalClickListener implements View.OnClickListener {
    final NewTypeMessage owner;
    final JSONObject data;

    /**
     * Keeps the JSON object parsed in bindView. onClick reads "id" from it when tapped, not at
     * bind time.
     */
    ProposalClickListener(NewTypeMessage newTypeMessage, JSONObject object) {
        this.owner = newTypeMessage;
        this.data = object;
    }

    @Override
    public final void onClick(View v) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from the
            // application context. A missing "id" is only logged and nothing opens.
            Application.instance2.startActivity(new Intent(Application.instance2, ProposalDetailActivity.class).putExtra("id", this.data.getString("id").toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
