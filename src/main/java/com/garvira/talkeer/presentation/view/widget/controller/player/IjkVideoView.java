package com.garvira.talkeer.presentation.view.widget.controller.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Video player view on Android's MediaPlayer. The media player is made on the first start() and
 * prepared asynchronously; the picture goes to a TextureView (or a SurfaceView, see PlayerConfig)
 * under the VideoController. Only one player plays at a time: starting one releases the player
 * VideoPlayerManager held before.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /** The picture keeps its aspect ratio inside the view; any other scale stretches it. */
    public static final int SCREEN_SCALE_DEFAULT = 0;

    private final FrameLayout playerContainer;
    private View renderView;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder().build();
    private VideoController videoController;
    private VideoListener videoListener;
    private Activity hostActivity;
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            }
        }
    };
    private String url;
    private String title;
    private int currentState = STATE_IDLE;
    private boolean startWhenPrepared;
    private boolean mute;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private int videoWidth;
    private int videoHeight;
    private boolean fullScreen;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(Color.BLACK);
        playerContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            fitRenderView();
                        }
                    });
                }
            }
        });
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHostActivity(findActivity(context));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A layout that gives the player no height of its own gets 16:9 of its width: nothing in it
     * has a height (the picture, nor the cover before the video is prepared).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    resolveSize(getMeasuredWidth() * 9 / 16, heightMeasureSpec), MeasureSpec.EXACTLY));
        }
    }

    /**
     * The activity whose window the player fills when it goes full screen.
     */
    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    /**
     * Whether any part of the player is visible on screen.
     */
    public static boolean isOnScreen(IjkVideoView videoView) {
        return videoView != null && videoView.isShown() && videoView.getLocalVisibleRect(new Rect());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
        if (videoController != null) {
            videoController.setTitle(title);
        }
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Puts the controller over the picture, replacing the one set before.
     */
    public void setVideoController(VideoController controller) {
        if (videoController != null) {
            playerContainer.removeView(videoController);
            videoController.setMediaPlayer(null);
        }
        videoController = controller;
        if (controller != null) {
            if (controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            controller.setTitle(title);
            controller.onPlayStateChanged(currentState);
            playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts playing: opens the URL on the first call, otherwise resumes the prepared video.
     */
    public void start() {
        if (mediaPlayer == null || currentState == STATE_ERROR || currentState == STATE_IDLE) {
            if (url == null || url.length() == 0) {
                return;
            }
            startWhenPrepared = true;
            openVideo();
        } else if (isInPlaybackState()) {
            startInPlaybackState();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            saveProgress();
            setState(STATE_PAUSED);
            audioManager.abandonAudioFocus(focusListener);
            setKeepScreenOn(false);
            if (videoListener != null) {
                videoListener.onVideoPaused();
            }
        }
    }

    /**
     * Continues a paused video.
     */
    public void resume() {
        if (isInPlaybackState() && currentState == STATE_PAUSED) {
            startInPlaybackState();
        }
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Frees the media player and leaves full screen. The next start() opens the URL again.
     */
    public void release() {
        startWhenPrepared = false;
        if (mediaPlayer != null) {
            if (currentState != STATE_COMPLETED) {
                saveProgress();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            playerContainer.removeView(renderView);
            renderView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        surfaceHolder = null;
        audioManager.abandonAudioFocus(focusListener);
        if (fullScreen) {
            stopFullScreen();
        }
        VideoPlayerManager.getInstance().clearCurrentPlayer(this);
        setState(STATE_IDLE);
        onRelease();
    }

    /**
     * Called once the player has been released.
     */
    public void onRelease() {
        setKeepScreenOn(false);
        videoWidth = 0;
        videoHeight = 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Whether the media player is prepared, so that it can start, pause or seek.
     */
    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        fitRenderView();
    }

    /**
     * Leaves full screen. Returns false when the player was not full screen, so that the activity
     * handles the key.
     */
    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    private void openVideo() {
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mediaPlayer.setLooping(playerConfig.looping);
        setMute(mute);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(dataSource()));
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        addRenderView();
        setState(STATE_PREPARING);
        mediaPlayer.prepareAsync();
    }

    private void startInPlaybackState() {
        if (!playerConfig.disableAudioFocus) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        mediaPlayer.start();
        setState(STATE_PLAYING);
        setKeepScreenOn(true);
        if (videoListener != null) {
            videoListener.onVideoStarted();
        }
    }

    private void saveProgress() {
        if (playerConfig.savingProgress && url != null && isInPlaybackState()) {
            VideoPlayerManager.getInstance().saveProgress(url, mediaPlayer.getCurrentPosition());
        }
    }

    private void setState(int state) {
        currentState = state;
        if (videoController != null) {
            videoController.onPlayStateChanged(state);
        }
    }

    /**
     * The cached copy when the cache is on and holds the video; otherwise the URL, and a copy is
     * fetched in the background for the next time.
     */
    private String dataSource() {
        if (!playerConfig.enableCache || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        final File dir = new File(getContext().getCacheDir(), "video-cache");
        final File cached = new File(dir, md5(url));
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        final String source = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(dir, cached.getName() + "." + Thread.currentThread().getId() + ".part");
                try {
                    dir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        part.renameTo(cached);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    part.delete();
                }
            }
        }).start();
        return url;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    private void addRenderView() {
        if (renderView != null) {
            playerContainer.removeView(renderView);
        }
        if (playerConfig.usingSurfaceView) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                    }
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        // Index 0 keeps the picture under the controller.
        playerContainer.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        fitRenderView();
    }

    /**
     * Sizes the picture to the video's aspect ratio inside the player, or stretches it.
     */
    private void fitRenderView() {
        if (renderView == null) {
            return;
        }
        int width = playerContainer.getWidth();
        int height = playerContainer.getHeight();
        LayoutParams params = (LayoutParams) renderView.getLayoutParams();
        if (screenScale != SCREEN_SCALE_DEFAULT || videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else if ((long) videoWidth * height > (long) width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        renderView.setLayoutParams(params);
    }

    private void startFullScreen() {
        if (hostActivity == null || fullScreen) {
            return;
        }
        ViewGroup decorView = (ViewGroup) hostActivity.getWindow().getDecorView();
        removeView(playerContainer);
        decorView.addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        fullScreen = true;
    }

    private void stopFullScreen() {
        if (hostActivity == null || !fullScreen) {
            return;
        }
        ViewGroup decorView = (ViewGroup) hostActivity.getWindow().getDecorView();
        decorView.removeView(playerContainer);
        decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerConfig.autoRotate && isInPlaybackState()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                startFullScreen();
            } else {
                stopFullScreen();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(STATE_PREPARED);
        if (surface != null) {
            mp.setSurface(surface);
        } else if (surfaceHolder != null) {
            mp.setDisplay(surfaceHolder);
        }
        if (videoListener != null) {
            videoListener.onPrepared();
        }
        if (playerConfig.savingProgress) {
            int position = VideoPlayerManager.getInstance().getSavedProgress(url);
            if (position > 0) {
                mp.seekTo(position);
            }
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            startInPlaybackState();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerConfig.savingProgress && url != null) {
            VideoPlayerManager.getInstance().saveProgress(url, 0);
        }
        setState(STATE_COMPLETED);
        setKeepScreenOn(false);
        if (videoListener != null) {
            videoListener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        startWhenPrepared = false;
        setState(STATE_ERROR);
        setKeepScreenOn(false);
        if (videoListener != null) {
            videoListener.onError();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (videoListener != null) {
            videoListener.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitRenderView();
    }
}
