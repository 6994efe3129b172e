// Stand-in for the Agora RTC SDK (io.agora.rtc): events of an RtcEngine, called on the main
// thread. Override the ones of interest.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static final int USER_OFFLINE_QUIT = 0;

    /** This engine joined channel as uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** This engine left its channel. */
    public void onLeaveChannel(RtcStats stats) {
    }

    /** Another user is in the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another user left the channel. */
    public void onUserOffline(int uid, int reason) {
    }

    /** The first frame of another user's video arrived. */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** Result of a last-mile network test. */
    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onError(int err) {
    }

    /** Statistics of a session in a channel. */
    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
        public int users;

        @Override
        public String toString() {
            return "RtcStats{totalDuration=" + totalDuration + ", users=" + users + "}";
        }
    }

    /** Quality of the network between the device and the service. */
    public static class LastmileProbeResult {
        public short state;
        public int rtt;

        @Override
        public String toString() {
            return "LastmileProbeResult{state=" + state + ", rtt=" + rtt + "}";
        }
    }
}
