/*
 * Plays audio from an open file stream through one shared MediaPlayer owned by an eagerly created
 * singleton. The listener passed to setCompletionListener is wired to the player's own completion
 * event and is also called at the start of each play, so the end of a previous clip is reported
 * before the next one begins. play prepares synchronously, blocking the caller until the data is
 * ready.
 */
package com.garvira.talkeer.util.emoji;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public final class MusicPlayer {

    private static MusicPlayer instance = new MusicPlayer();
    public boolean playing = false;
    private MediaPlayer player;
    private MusicPlayer.CompletionListener listener;

    private MusicPlayer() {
        player = new MediaPlayer();
    }

    public static MusicPlayer getInstance() {
        return instance;
    }

    public final void setCompletionListener(final MusicPlayer.CompletionListener completionListener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    completionListener.onComplete();
                }
            });
        }
        listener = completionListener;
    }

    public final void play(FileInputStream inputStream) {
        try {
            if (listener != null) {
                listener.onComplete();
            }
            player.reset();
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
            playing = true;
        } catch (IOException ex) {
            Log.e("MediaUtil", "play error:" + ex);
        }
    }

    public final void stop() {
        // The isPlaying check keeps stop from being called on an idle or unstarted player; the
        // reset in play makes a stopped player reusable.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        playing = false;
    }

    public interface CompletionListener {
        void onComplete();
    }
}
