/*
 * Static, publicly writable call settings: a 640 by 360 default video size, integer channel
 * profile, client role and uid values, and an app id.
 */
package com.garvira.talkeer.util.rtc;

import io.agora.rtc.video.VideoEncoderConfiguration;

public final class RtcConfig {
    public static VideoEncoderConfiguration.VideoDimensions defaultVideoDimensions = VideoEncoderConfiguration.VD_640x360;
    public static int channelProfile = 1;
    public static int clientRole = 2;
    public static int unsetUid = -99;
    /** The app's id at the call service. */
    public static String appId = "YOUR_AGORA_APP_ID";
}
