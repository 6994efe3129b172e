package com.garvira.talkeer.util.rtc;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

/**
 * One listener for both RTC engine events and RTM peer, message and invitation events, told
 * through AppSettings; implementers must supply every method.
 */
public interface RtcEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
    /**
     * The number and types of args depend on the event code, one of AppSettings' EVENT_ values.
     */
    void onEvent(int event, Object... args);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);
    void onUserOffline(int uid, int reason);

    void onLastmileQuality(int quality);

    void onLocalInvitationCanceled(LocalInvitation localInvitation);

    void onLoginFailed(String userId, ErrorInfo errorInfo);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation);

    void onPeerStateChanged(String userId, boolean isOnline);

    void onLoginSuccess(String userId);

    void onRemoteInvitationRefused(RemoteInvitation remoteInvitation);

    void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    void onLocalInvitationAccepted(LocalInvitation localInvitation, String response);
}
