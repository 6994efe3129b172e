/*
 * Callback that PlayService calls when playback starts, pauses or stops.
 */
package com.garvira.talkeer.util.play;

public interface PlayStateListener {
    void onPause();

    void onPlay();
}
