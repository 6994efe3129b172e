/*
 * Streams audio from a URL with one MediaPlayer and keeps its own state field (idle, preparing,
 * playing, paused), so each control call acts only in the state where it applies. playUrl stops
 * the chat's floating voice window and its service, resets the player and starts asynchronous
 * preparation. The prepared callback then starts playback through resume. resume, pause and
 * stopPlayback report to the optional stateListener. onStartCommand toggles playback for one
 * play/pause action, and shutdown stops playback and then the service.
 */
package com.garvira.talkeer.util.play;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;

import java.io.IOException;

public class PlayService extends Service implements OnCompletionListener {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    public PlayStateListener stateListener;
    /**
     * Tracks the player's state; isPlaying and the other checks read only this field, not
     * MediaPlayer.
     */
    private int state = STATE_IDLE;
    private OnPreparedListener preparedListener = new OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer mp) {
            // Playback starts only if still PREPARING. If stopPlayback ran first, the state is
            // IDLE and this callback does nothing. A set stateListener gets onPlay here and again
            // in resume().
            if (isPreparing()) {
                if(stateListener !=null) {
                    stateListener.onPlay();
                }
                resume();
            }
        }
    };
    private OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public final void onBufferingUpdate(MediaPlayer mp, int percent) {
            // The buffering percentage is only logged.
            Log.e("__________", "____________"
                    + percent);
        }
    };

    public PlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Service", "onCreate: " + getClass().getSimpleName());
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a null action or any other action does nothing. START_NOT_STICKY keeps
        // the system from restarting the service with a null intent.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE":
                    // While preparing, the pending prepare is dropped instead of waiting for it.
                    // Playing pauses, paused resumes, and idle does nothing.
                    if (isPreparing()) {
                        stopPlayback();
                    } else if (isPlaying()) {
                        pause();
                    } else if (isPaused()) {
                        resume();
                    }
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    public final void playUrl(String url) {
        // Any chat voice playback and its floating window are stopped before the radio stream
        // starts.
        FloatWindowManager.stopVoicePlayback();
        FloatWindowManager.removeVoiceWindow(Application.instance2);
        Intent intent = new Intent(Application.instance2, FloatWindowService.class);
        Application.instance2.stopService(intent);
        try {
            // reset returns the player to its idle state so setDataSource is allowed even
            // mid-playback. If setDataSource throws IOException, state stays IDLE, so resume and
            // pause then do nothing.
            mediaPlayer.reset();
            state = STATE_IDLE;
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void resume() {
        // Starts only from PREPARING (reached through onPrepared) or PAUSE; in any other state the
        // player is left untouched.
        if (!isPreparing() && !isPaused()) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        if(stateListener !=null) {
            stateListener.onPlay();
        }
    }

    final void pause() {
        // Only pauses from PLAYING, so a repeated pause call notifies the listener once.
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        if(stateListener !=null) {
            stateListener.onPause();
        }
    }

    /**
     * Does nothing when IDLE. A set listener gets onPause even if pause() below does nothing.
     * reset() drops any pending prepare.
     */
    private void stopPlayback() {
        if (isIdle()) {
            return;
        }
        if(stateListener !=null) {
            stateListener.onPause();
        }
        pause();
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    public final boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    private boolean isPaused() {
        return state == STATE_PAUSE;
    }

    public final boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    private boolean isIdle() {
        return state == STATE_IDLE;
    }

    @Override
    public void onDestroy() {
        mediaPlayer.reset();
        // release frees the player's resources, and the field is then set to null.
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
        Log.e("Service", "onDestroy: " + getClass().getSimpleName());
    }

    public final void shutdown() {
        // stopPlayback runs first so the listener hears onPause. stopSelf then leads to onDestroy,
        // which releases the player.
        stopPlayback();
        stopSelf();
    }

    public final class PlayBinder extends Binder {

    }
}
