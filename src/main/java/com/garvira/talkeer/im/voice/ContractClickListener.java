/*
 * Opens ContractdetailsActivity for a tapped appointment card, passing the payload's "id" as the
 * "id" extra.
 */
package com.garvira.talkeer.im.voice;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ContractClickListener implements View.OnClickListener {
    final NewTypeMessage owner;
    final JSONObject data;

    ContractClickListener(NewTypeMessage newTypeMessage, JSONObject object) {
        this.owner = newTypeMessage;
        this.data = object;
    }

    @Override
    public final void onClick(final View v) {
        try {
            // "id" is read from the stored payload when the card is tapped, not when it is bound.
            // A missing key only prints a stack trace, and no screen opens.
            Application.instance2.startActivity(new Intent(Application.instance2, ContractdetailsActivity.class).putExtra("id", this.data.getString("id").toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
