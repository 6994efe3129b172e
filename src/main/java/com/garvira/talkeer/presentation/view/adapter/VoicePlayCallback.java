/*
 * Ties player events to a row's animation timer: preparation starts the timer, and completion
 * calls onFinish before cancel. This order matters because cancelling a CountDownTimer does not
 * run onFinish, so the final image would otherwise stay unset.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.CountDownTimer;

import com.garvira.talkeer.util.audio.PlaybackListener;

final class VoicePlayCallback implements PlaybackListener {

    final MessageAdapter adapter;
    final CountDownTimer timer;

    VoicePlayCallback(MessageAdapter adapter, CountDownTimer timer) {
        this.adapter = adapter;
        this.timer = timer;
    }

    @Override
    public void onPrepared() {
        timer.start();

    }

    @Override
    public void onCompletion() {
        this.timer.onFinish();
        timer.cancel();
    }
}
