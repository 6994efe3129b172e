package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

/**
 * Opens the picture menu. The long press is consumed, so the picture does not also open.
 */
final class PictureLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.Message2 message;

    PictureLongClickListener(MessageAdapter adapter, MessageAdapter.Message2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showFileMenu(view, message);
        return true;
    }
}
