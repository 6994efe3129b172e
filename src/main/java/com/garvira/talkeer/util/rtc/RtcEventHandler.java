package com.garvira.talkeer.util.rtc;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

/**
 * One listener for both RTC engine events and RTM peer, message and invitation events;
 * implementers must supply every method.
 */
public interface RtcEventHandler {
    void onStatsUpdate(int uid, int width, int height, int elapsed);
    /**
     * The number and types of args depend on the event code.
     */
    void onEvent(int event, Object... args);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);
    void onConnectionStateChanged(int state, int reason);

    void onTokenExpired(int what);

    void onLocalInvitationCanceled(LocalInvitation localInvitation);

    void onLoginFailed(String userId, ErrorInfo errorInfo);

    void onPeersOnlineStatusChanged(String userId, int oldState, int newState);

    void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    void onLocalInvitationUpdated(LocalInvitation localInvitation);

    void onPeerStateChanged(String userId, boolean isOnline);

    void onMessageReceived(String msg);

    void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation);

    void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    void onLocalInvitationFailed(LocalInvitation localInvitation, String userId);
}
