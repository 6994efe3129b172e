package com.garvira.talkeer.presentation.view.widget.controller.listener;

/**
 * Told by IjkVideoView how its playback goes.
 */
public interface VideoListener {

    void onVideoStarted();

    void onVideoPaused();

    void onComplete();

    void onPrepared();

    void onError();

    /**
     * Passes on MediaPlayer's info events, such as buffering start and end.
     */
    void onInfo(int what, int extra);
}
