package com.garvira.talkeer.presentation.view.widget.controller.player;

/**
 * Playback options of an IjkVideoView, made with PlayerConfigBuilder. Every option is off unless
 * its builder method is called.
 */
public class PlayerConfig {

    /** Plays the video again from the start when it ends. */
    public final boolean looping;
    /** Turns the player full screen while the host activity is in landscape. */
    public final boolean autoRotate;
    /** Keeps a copy of a network video in the cache folder and plays that copy next time. */
    public final boolean enableCache;
    /** Remembers the position per URL on pause and release, and seeks back to it on the next play. */
    public final boolean savingProgress;
    /** Renders into a SurfaceView instead of a TextureView. */
    public final boolean usingSurfaceView;
    /** Plays without asking for audio focus. */
    public final boolean disableAudioFocus;

    private PlayerConfig(PlayerConfigBuilder builder) {
        looping = builder.looping;
        autoRotate = builder.autoRotate;
        enableCache = builder.enableCache;
        savingProgress = builder.savingProgress;
        usingSurfaceView = builder.usingSurfaceView;
        disableAudioFocus = builder.disableAudioFocus;
    }

    public static final class PlayerConfigBuilder {
        private boolean looping;
        private boolean autoRotate;
        private boolean enableCache;
        private boolean savingProgress;
        private boolean usingSurfaceView;
        private boolean disableAudioFocus;

        public PlayerConfigBuilder setLooping() {
            looping = true;
            return this;
        }

        public PlayerConfigBuilder autoRotate() {
            autoRotate = true;
            return this;
        }

        public PlayerConfigBuilder enableCache() {
            enableCache = true;
            return this;
        }

        public PlayerConfigBuilder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfigBuilder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public PlayerConfigBuilder disableAudioFocus() {
            disableAudioFocus = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
