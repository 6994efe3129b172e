/*
 * When the comment body is long-pressed, opens the activity's copy dialog with the comment's
 * "content" text. The activity is reached through the detail loader that created this listener.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.trans;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ContentLongClickListener implements View.OnLongClickListener {
    final CommentDetailLoader loader;
    final JSONObject detail;

    ContentLongClickListener(CommentDetailLoader loader, JSONObject detail) {
        this.loader = loader;
        this.detail = detail;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            loader. activity.showCopyDialog(detail.getString("content").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
