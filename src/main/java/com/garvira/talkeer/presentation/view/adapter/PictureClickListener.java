/*
 * Opens the photo viewer for a tapped picture message. It finds the message's index in
 * GrpMsgActivity's shared picture list and passes that index as a string, along with the tag
 * GrpMsgActivity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;

final class PictureClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.Message2 message;

    PictureClickListener(MessageAdapter adapter, MessageAdapter.Message2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Scans every entry and keeps the last one whose id equals the message id. If none
        // matches, index 0 is sent.
        int pos = 0;
        for (int i = 0; i < GrpMsgActivity.pictureList.size(); i++) {
            if (GrpMsgActivity.pictureList.get(i).get("id").equals(message.id)) {
                pos = i;
            }
        }
        Intent intent = new Intent(Application.instance, PhotoActivity.class);
        intent.putExtra("index", String.valueOf(pos));
        intent.putExtra("tag", "GrpMsgActivity");
        adapter.context.startActivity(intent);
    }
}
