package com.garvira.talkeer.util.rtc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.im.activity.NewCallActivity;

import java.util.Collections;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * The app's calls: the RTM client that signs the user in, asks whether peers are online and
 * carries call invitations, and the RTC engine that carries a call's voice and video. Their events
 * go to the handlers in settings; the state of the call is kept in callSession.
 */
public final class AppDataHolder {

    private static final String TAG = "AppDataHolder";

    public RtcEngine rtcEngine;
    public final RtcCallSession callSession = new RtcCallSession();
    public final AppSettings settings = new AppSettings();
    private final Context context;
    private RtmClient rtmClient;
    private String loggedInUser;
    private String token;
    private String optionalInfo;

    public AppDataHolder(Context context) {
        this.context = context;
    }

    /**
     * Makes the signalling client.
     */
    public void start() {
        rtmClient = RtmClient.createInstance(context, RtcConfig.appId, new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                Log.i(TAG, "rtm connection state " + state + ", reason " + reason);
            }

            @Override
            public void onMessageReceived(RtmMessage message, String peerId) {
                Log.i(TAG, "rtm message from " + peerId + ": " + message.getText());
            }

            @Override
            public void onTokenExpired() {
                Log.i(TAG, "rtm token expired");
            }

            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                for (Map.Entry<String, Integer> entry : status.entrySet()) {
                    boolean online = entry.getValue() == RtmClient.PEER_ONLINE_STATE_ONLINE;
                    for (RtcEventHandler handler : settings.handlers()) {
                        handler.onPeerStateChanged(entry.getKey(), online);
                    }
                }
            }
        });
        rtmClient.getRtmCallManager().setEventListener(new CallEvents());
    }

    /**
     * Makes the media engine and signs the current user in, if there is one.
     */
    public void init() {
        rtcEngine = RtcEngine.create(context, RtcConfig.appId, new EngineEvents());
        rtcEngine.setChannelProfile(RtcConfig.channelProfile);
        rtcEngine.setClientRole(RtcConfig.clientRole);
        login();
    }

    /**
     * Signs the current user in to the signalling service, once per user.
     */
    public void login() {
        final String userId = Application.instance2 == null ? null : Application.instance2.getMemberId();
        if (rtmClient == null || TextUtils.isEmpty(userId) || userId.equals(loggedInUser)) {
            return;
        }
        if (loggedInUser != null) {
            rtmClient.logout(null);
        }
        loggedInUser = userId;
        rtmClient.login(null, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                for (RtcEventHandler handler : settings.handlers()) {
                    handler.onLoginSuccess(userId);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (errorInfo.getErrorCode() != RtmClient.LOGIN_ERR_ALREADY_LOGIN) {
                    loggedInUser = null;
                }
                for (RtcEventHandler handler : settings.handlers()) {
                    handler.onLoginFailed(userId, errorInfo);
                }
            }
        });
    }

    /**
     * Readies the engine for a video call at the given size. The token and the optional info go
     * with the next joinChannel; without optional info the call's content is sent.
     */
    public void initEngine(VideoEncoderConfiguration.VideoDimensions dimensions, String token,
                           String optionalInfo, String callContent) {
        if (rtcEngine == null) {
            init();
        }
        this.token = token;
        this.optionalInfo = optionalInfo != null ? optionalInfo : callContent;
        callSession.dimensions = dimensions;
        rtcEngine.enableVideo();
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions, 15,
                VideoEncoderConfiguration.STANDARD_BITRATE));
    }

    /**
     * Joins the call's media channel as the given user id (0, a new id, when it is not a number).
     */
    public void joinChannel(String channel, String uid) {
        int optionalUid;
        try {
            optionalUid = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            optionalUid = 0;
        }
        callSession.channelName = channel;
        int code = rtcEngine.joinChannel(token, channel, optionalInfo, optionalUid);
        if (code < 0) {
            Log.w(TAG, "joinChannel " + channel + " failed: " + code);
        }
    }

    /**
     * Leaves the media channel; the call is over.
     */
    public void leaveChannel(String channel) {
        Log.i(TAG, "leaveChannel " + channel);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        callSession.state = 0;
        callSession.clear();
    }

    /**
     * Shows the camera in view, or stops the preview when enable is false.
     */
    public void setupLocalVideo(boolean enable, SurfaceView view, int uid) {
        if (enable) {
            rtcEngine.enableVideo();
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else if (rtcEngine != null) {
            rtcEngine.stopPreview();
            rtcEngine.setupLocalVideo(null);
        }
    }

    public void enableSpeaker(boolean enable) {
        rtcEngine.setEnableSpeakerphone(enable);
    }

    /**
     * Marks that a call is going on; until it ends, new invitations are not kept in callSession.
     */
    public void setCallActive(boolean active) {
        callSession.state = active ? 1 : 0;
    }

    /**
     * Asks whether peerId is online; the handlers hear it through onPeerStateChanged.
     */
    public void queryPeerOnlineStatus(final String peerId) {
        login();
        rtmClient.queryPeersOnlineStatus(Collections.singleton(peerId), new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> result) {
                boolean online = Boolean.TRUE.equals(result.get(peerId));
                for (RtcEventHandler handler : settings.handlers()) {
                    handler.onPeerStateChanged(peerId, online);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.w(TAG, "queryPeerOnlineStatus " + peerId + " failed: " + errorInfo);
                for (RtcEventHandler handler : settings.handlers()) {
                    handler.onPeerStateChanged(peerId, false);
                }
            }
        });
    }

    /**
     * Invites calleeId to the call in channel; content tells the callee about the call.
     */
    public void sendCallInvitation(String calleeId, String channel, String content) {
        login();
        final LocalInvitation invitation = rtmClient.getRtmCallManager().createLocalInvitation(calleeId);
        invitation.setChannelId(channel);
        invitation.setContent(content);
        callSession.channelName = channel;
        callSession.localInvitation = invitation;
        rtmClient.getRtmCallManager().sendLocalInvitation(invitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.w(TAG, "sendCallInvitation failed: " + errorInfo);
            }
        });
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation) {
        if (invitation == null) {
            return;
        }
        rtmClient.getRtmCallManager().acceptRemoteInvitation(invitation, new LoggingCallback("accept"));
    }

    /**
     * Refuses invitation, or the one kept in callSession when it is null.
     */
    public void refuseRemoteInvitation(RemoteInvitation invitation) {
        if (invitation == null) {
            invitation = callSession.remoteInvitation;
        }
        if (invitation == null) {
            return;
        }
        if (invitation == callSession.remoteInvitation) {
            callSession.remoteInvitation = null;
        }
        rtmClient.getRtmCallManager().refuseRemoteInvitation(invitation, new LoggingCallback("refuse"));
    }

    private static final class LoggingCallback implements ResultCallback<Void> {
        final String what;

        LoggingCallback(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            Log.w(TAG, what + " invitation failed: " + errorInfo);
        }
    }

    private final class EngineEvents extends IRtcEngineEventHandler {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onLastmileProbeResult(result);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // 5 is the failed state: the engine gives up on the channel.
            if (state == 5) {
                for (RtcEventHandler handler : settings.handlers()) {
                    handler.onEvent(AppSettings.EVENT_CONNECTION_LOST, Boolean.TRUE);
                }
            }
        }

        @Override
        public void onError(int err) {
            Log.w(TAG, "rtc error " + err);
        }
    }

    private final class CallEvents implements RtmCallEventListener {

        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onLocalInvitationReceivedByPeer(invitation);
            }
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onLocalInvitationAccepted(invitation, response);
            }
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
            callSession.localInvitation = null;
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onLocalInvitationRefused(invitation, response);
            }
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation invitation) {
            callSession.localInvitation = null;
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onLocalInvitationCanceled(invitation);
            }
        }

        /**
         * A failed invitation (the callee is offline, say) is reported as refused, with no response.
         */
        @Override
        public void onLocalInvitationFailed(LocalInvitation invitation, int errorCode) {
            callSession.localInvitation = null;
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onLocalInvitationRefused(invitation, "");
            }
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            if (callSession.state == 0 && callSession.remoteInvitation == null) {
                callSession.remoteInvitation = invitation;
                // The callee's call screen rings and offers to answer; the content names the call.
                Application.instance2.startActivity(new Intent(Application.instance2, NewCallActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("content", invitation.getContent()));
            }
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onRemoteInvitationReceived(invitation);
            }
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
            for (RtcEventHandler handler : settings.handlers()) {
                handler.onRemoteInvitationRefused(invitation);
            }
        }

        /**
         * The caller withdrew the call, so the screen offering it closes.
         */
        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
            withdrawn(invitation);
        }

        @Override
        public void onRemoteInvitationFailed(RemoteInvitation invitation, int errorCode) {
            withdrawn(invitation);
        }

        private void withdrawn(RemoteInvitation invitation) {
            if (callSession.remoteInvitation == invitation) {
                callSession.remoteInvitation = null;
            }
            if (settings.finishListener != null) {
                settings.finishListener.onFinish();
            }
        }
    }
}
