// Stand-in for the Agora RTC SDK (io.agora.rtc.RtcEngine): a voice and video device that joins
// channels. There is no media service: the engines of this process meet in channels kept in
// memory, and each learns of the others joining, sending video and leaving through its
// IRtcEngineEventHandler, on the main thread. No audio or video is carried.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_REFUSED = 5;
    public static final int ERR_NOT_INITIALIZED = 7;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final Random random = new Random();
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean audioMuted;
    private boolean speakerphone;
    private boolean frontCamera = true;
    private VideoEncoderConfiguration videoConfig =
            new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, 15, VideoEncoderConfiguration.STANDARD_BITRATE);
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private String parameters = "";

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** A new engine reporting to handler; it becomes the one destroy drops. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        instance = new RtcEngine(handler);
        return instance;
    }

    /** Makes the engine made last leave its channel and drops it. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /** A view to draw a video in. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null || config.dimensions == null) {
            return -ERR_INVALID_ARGUMENT;
        }
        videoConfig = config;
        return 0;
    }

    /** Keeps the parameters, a JSON text. */
    public int setParameters(String params) {
        parameters = params == null ? "" : params;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int startPreview() {
        return localCanvas == null ? -ERR_NOT_INITIALIZED : 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * Joins channel as optionalUid, or as a new uid when that is 0. Fails while in a channel.
     * The members already there are reported to this engine, and this one to them.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return -ERR_REFUSED;
            }
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            uid = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
            channel = channelName;
            joinedAt = SystemClock.elapsedRealtime();
            others = new ArrayList<>(members);
            members.add(this);
        }
        final String ch = channelName;
        final int me = uid;
        post(this, () -> handler.onJoinChannelSuccess(ch, me, 0));
        for (final RtcEngine other : others) {
            final int them = other.uid;
            post(this, () -> handler.onUserJoined(them, 0));
            post(other, () -> other.handler.onUserJoined(me, 0));
            if (other.videoEnabled) {
                final VideoEncoderConfiguration.VideoDimensions d = other.videoConfig.dimensions;
                post(this, () -> handler.onFirstRemoteVideoDecoded(them, d.width, d.height, 0));
            }
            if (videoEnabled) {
                final VideoEncoderConfiguration.VideoDimensions d = videoConfig.dimensions;
                post(other, () -> other.handler.onFirstRemoteVideoDecoded(me, d.width, d.height, 0));
            }
        }
        return 0;
    }

    /** Leaves the channel; the others are told this user quit. */
    public int leaveChannel() {
        final List<RtcEngine> others;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            others = new ArrayList<>(members);
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            stats.users = others.size() + 1;
            channel = null;
            remoteCanvases.clear();
        }
        final int me = uid;
        post(this, () -> handler.onLeaveChannel(stats));
        for (final RtcEngine other : others) {
            post(other, () -> other.handler.onUserOffline(me, IRtcEngineEventHandler.USER_OFFLINE_QUIT));
        }
        return 0;
    }

    private static void post(RtcEngine to, Runnable event) {
        if (to.handler != null) {
            main.post(event);
        }
    }
}
