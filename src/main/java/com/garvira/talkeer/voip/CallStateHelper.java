/*
 * Starts audio and video calls by opening UserPriceListActivity with the call type, callee id and
 * name, and a flag marking this side as the caller, which isIncomingCall reads back. Mute and
 * speaker states live in static fields shared across the process and are pushed to
 * Application.imService only when it is present.
 */
package com.garvira.talkeer.voip;

import android.app.Activity;
import android.content.Intent;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;

/**
 * 拨打音视频通话时跳转到价格列表页，其它方法为空实现。
 */
public final class CallStateHelper {
    /**
     * Prefixed with the package name from Constants; the same key is written by the start methods
     * and read by isIncomingCall.
     */
    public static final String EXTRA_IS_CALLER = Constants.packageName + ".VoIP_OUTGOING_CALL";

    public static void startAudioCall(final Activity activity, String userId, String nickname) {
        Intent intent = new Intent(activity, UserPriceListActivity.class);
        intent.putExtra("call_type", "audio");
        intent.putExtra(EXTRA_IS_CALLER, true);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", nickname);
        activity.startActivity(intent);
    }

    public static void startVideoCall(final Activity activity, String userId, String nickname) {
        Intent intent = new Intent(activity, UserPriceListActivity.class);
        intent.putExtra("call_type", "video");
        intent.putExtra(EXTRA_IS_CALLER, true);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", nickname);
        activity.startActivity(intent);
    }

    public static boolean isIncomingCall(Intent intent) {
        // An intent without the flag counts as incoming, since the missing extra defaults to
        // false.
        boolean isOutgoingCall = intent.getBooleanExtra(EXTRA_IS_CALLER, false);
        return !isOutgoingCall;
    }

    private static boolean muted = false;
    /**
     * Speaker starts on, so the first toggleSpeaker call switches to the earpiece.
     */
    private static boolean speakerOn = true;

    /**
     * Mutes the microphone of the running call, or unmutes it when it is muted.
     */
    public static void toggleMute() {
        // The state flips even when no engine exists, so it can drift: muted false with no engine
        // becomes true, and a later toggle with a live engine sends false.
        muted = !muted;
        if (Application.imService != null && Application.imService.rtcEngine != null) {
            Application.imService.rtcEngine.muteLocalAudioStream(muted);
        }
    }

    /**
     * Switches the sound of the running call between the speaker and the earpiece.
     */
    public static void toggleSpeaker() {
        // Flips even without a service, so the next call with a live service sends the opposite of
        // the previous state.
        speakerOn = !speakerOn;
        if (Application.imService != null) {
            Application.imService.enableSpeaker(speakerOn);
        }
    }

    // ---------- 以下方法为空实现 ----------

    public static String getCurrentCallId() { return null; }

    public static void onCallConnected() { }

    public static void onCallEnded() { }

    public static void onCallRejected() { }

    public static void onCallTimeout() { }

    public static void onCallCancelled() { }

    public static void clearCallState() { }

    public static void prepare() { }

    public static void attachRenderers() { }

    public static void setupAudio() { }

    /**
     * Like getCurrentCallId, there is no call engine behind this helper, so no peer is known.
     */
    public static String getRemoteUserId() { return null; }

    public static String getCallStatus() { return ""; }

    public static String getCallerName() { return ""; }
}
