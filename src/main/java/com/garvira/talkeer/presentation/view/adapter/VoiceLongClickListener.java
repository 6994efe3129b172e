package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

/**
 * Opens the voice menu. Returning true consumes the long press, so no click follows on release.
 */
final class VoiceLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.Message2 message;

    VoiceLongClickListener(MessageAdapter adapter, MessageAdapter.Message2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showVoiceMenu(v, message);
        return true;
    }
}
