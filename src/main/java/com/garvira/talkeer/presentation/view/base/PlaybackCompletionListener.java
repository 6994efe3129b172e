/*
 * When a MediaPlayer finishes playback, deselects the owning VoiceRecordFragment's galleryButton
 * so its playing state ends.
 */
package com.garvira.talkeer.presentation.view.base;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoiceRecordFragment fragment;


    public PlaybackCompletionListener(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stop the voice mediaAnimation
        fragment.getBinding().galleryButton.setSelected(false);
    }

}
