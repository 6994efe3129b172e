// Stand-in for the Heytap (OPPO) push client (com.heytap.mcssdk.callback): results of push
// requests.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    /** The device was registered; regId is its push token. */
    void onRegister(String regId);

    /** The push time window was set. */
    void onSetPushTime(String pushTime);
}
