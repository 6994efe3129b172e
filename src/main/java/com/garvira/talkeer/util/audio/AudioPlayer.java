/*
 * Plays one audio file or URL through a single MediaPlayer as a toggle: each play variant stores
 * filePath and a PlaybackListener, then calls prepare, which starts playback while playing is
 * false and stops it otherwise. Starting resets the player and prepares it asynchronously, and
 * playing turns true only once the player reports it is prepared. Completion, errors and stopping
 * a sounding clip release the player and set it to null, so position and duration fall back to 0
 * and prepare recreates the player.
 */
package com.garvira.talkeer.util.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import java.io.IOException;

public final class AudioPlayer {

    /**
     * Set only when the player reports prepared, and cleared by completion, stop and toggle-off;
     * prepare branches on this flag, not on the player's own state.
     */
    public boolean playing = false;
    PlaybackListener callback;
    public String filePath = "/sdcard/KaiXin/Record/1f38c3cd-f4be-4113-a91c-6ae191d83957.amr";
    /**
     * Created eagerly but set to null after completion, errors and toggle-off of a sounding clip,
     * so the public helpers check for null and prepare recreates it.
     */
    MediaPlayer player = new MediaPlayer();

    /**
     * Assigns the listener before prepare runs, so when this call toggles playback off, this new
     * listener, not the one that started the clip, receives onCompletion.
     */
    public final void setCallback(PlaybackListener playbackListener) {
        callback = playbackListener;
        prepare();
    }

    public final void play(PlaybackListener playbackListener) {
        setCallback(playbackListener);
    }

    public final void play(String path) {
        playUrl(path, false, null);
    }

    public final void play(String path, PlaybackListener playbackListener) {
        filePath = path;
        setCallback(playbackListener);
    }

    /**
     * Toggles url as play does. looping repeats it until stopped; a null listener is not told.
     */
    public final void playUrl(String url, boolean looping, PlaybackListener playbackListener) {
        filePath = url;
        setCallback(playbackListener != null ? playbackListener : new PlaybackListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
            }
        });
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Toggles url as play does, with indicator selected while it sounds.
     */
    public final void playAudio(String url, final View indicator) {
        // Example: calling this for view B while view A's clip sounds stops that clip and
        // deselects B, because the stop notice goes to the new listener; A stays selected.
        play(url, new PlaybackListener() {
            @Override
            public void onPrepared() {
                indicator.setSelected(true);
            }

            @Override
            public void onCompletion() {
                indicator.setSelected(false);
            }
        });
    }

    public final int getCurrentPosition() {
        if (player != null) {
            // A released player, or one whose state throws IllegalStateException, yields 0.
            try {
                return player.getCurrentPosition();
            } catch (IllegalStateException ex) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public final int getDuration() {
        if (player != null) {
            try {
                return player.getDuration();
            } catch (IllegalStateException ex) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public final void seekTo(int position) {
        if (player != null) {
            try {
                player.seekTo(position);
            } catch (IllegalStateException ex) {
                ;
            }
        }
    }

    public final void stop() {
        if (player != null) {
            // Stops without releasing; the reset in prepare's next start makes this player
            // reusable.
            player.stop();
        }
        this.playing = false;
        // Needs a prior play call, since only setCallback assigns callback.
        callback.onCompletion();
    }

    // Starts playback of filePath, or stops it when already playing.
    private void prepare() {
        // PlayManager's service, when present, is shut down before both the start and the stop
        // paths.
        PlayService service = PlayManager.Holder.getInstance().service;
        if (service != null) {
            service.shutdown();
        }
        if (!playing) {
            try {
                if (this.player == null) {
                    this.player = new MediaPlayer();
                }

                // reset returns a stopped or previously used player to idle, the state that
                // setDataSource requires.
                player.reset();
                player.setDataSource(this.filePath);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public final void onPrepared(MediaPlayer mediaPlayer) {
                        AudioPlayer.this.player.start();
                        AudioPlayer.this.callback.onPrepared();
                        // Because playing turns true only here, toggling again before preparation
                        // ends restarts the clip rather than stopping it.
                        AudioPlayer.this.playing = true;
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        AudioPlayer.this.player.stop();
                        AudioPlayer.this.player.release();
                        AudioPlayer.this.player = null;
                        AudioPlayer.this.playing = false;
                        AudioPlayer.this.callback.onCompletion();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        if (AudioPlayer.this.player != null) {
                            AudioPlayer.this.player.stop();
                            AudioPlayer.this.player.release();
                            AudioPlayer.this.player = null;
                        }

                        return false;
                    }
                });
            } catch (IllegalArgumentException ex) {
                // Failures are only printed; playing stays false and the listener hears nothing.
                ex.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if (this.player != null) {
            if (this.player.isPlaying()) {
                this.playing = false;
                this.player.stop();
                this.player.release();
                this.player = null;
                this.callback.onCompletion();
            } else {
                this.playing = false;
                this.callback.onCompletion();
            }
        }
    }
}
