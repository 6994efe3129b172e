/*
 * Lets the failure icon on a picture row open the same file menu as a long press, anchored to the
 * tapped view.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class PictureFailureClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.Message2 message;

    PictureFailureClickListener(MessageAdapter adapter, MessageAdapter.Message2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.showFileMenu(v, message);
    }
}
