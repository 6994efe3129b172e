// Stand-in for the Agora RTM SDK (io.agora.rtm): events of an RtmClient, on the main thread.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    /** state is one of the RtmClient.CONNECTION_STATE_ values. */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    /** New online states, RtmClient.PEER_ONLINE_STATE_ values, by user. */
    void onPeersOnlineStatusChanged(Map<String, Integer> status);
}
