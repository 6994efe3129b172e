/*
 * AudioPlayer reports a clip starting and its playback ending through these two callbacks.
 */
package com.garvira.talkeer.util.audio;

public interface PlaybackListener {
    void onPrepared();
    void onCompletion();
}
