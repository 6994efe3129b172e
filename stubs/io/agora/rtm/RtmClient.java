// Stand-in for the Agora RTM SDK (io.agora.rtm.RtmClient): the signalling service, without the
// cloud. The clients of this process that are logged in reach each other: messages, online states
// and call invitations go between them in memory; a user with no client logged in is offline.
// Callbacks and events run on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 8;
    public static final int PEER_ONLINE_STATE_ONLINE = 0;
    public static final int PEER_ONLINE_STATE_OFFLINE = 2;
    public static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    public static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    public static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 4;
    public static final int PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN = 102;

    static final Handler main = new Handler(Looper.getMainLooper());
    /** Logged-in clients by user id. */
    static final Map<String, RtmClient> online = new HashMap<>();

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String user, ResultCallback<Void> cb) {
        synchronized (RtmClient.class) {
            if (user == null || user.isEmpty()) {
                fail(cb, LOGIN_ERR_INVALID_ARGUMENT, "user id is empty");
                return;
            }
            if (userId != null || online.containsKey(user)) {
                fail(cb, LOGIN_ERR_ALREADY_LOGIN, user + " is logged in already");
                return;
            }
            userId = user;
            online.put(user, this);
        }
        succeed(cb, null);
        if (listener != null) {
            main.post(() -> listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED,
                    CONNECTION_CHANGE_REASON_LOGIN_SUCCESS));
        }
    }

    /** Logs out; invitations still ringing on either side fail. */
    public void logout(ResultCallback<Void> cb) {
        synchronized (RtmClient.class) {
            if (userId != null) {
                online.remove(userId);
                userId = null;
            }
        }
        callManager.dropAll();
        succeed(cb, null);
        if (listener != null) {
            main.post(() -> listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED,
                    CONNECTION_CHANGE_REASON_LOGOUT));
        }
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    /** Hands the message to the peer's client; fails when the peer is offline. */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> cb) {
        final RtmClient to;
        final String from;
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(cb, PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            to = online.get(peerId);
            from = userId;
        }
        if (to == null) {
            fail(cb, PEER_MESSAGE_ERR_PEER_UNREACHABLE, peerId + " is offline");
            return;
        }
        succeed(cb, null);
        if (to.listener != null) {
            final RtmMessage copy = new RtmMessage(message.getText());
            main.post(() -> to.listener.onMessageReceived(copy, from));
        }
    }

    /** Reports for each user whether a client is logged in as that user. */
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> cb) {
        Map<String, Boolean> status = new HashMap<>();
        synchronized (RtmClient.class) {
            for (String id : peerIds) {
                status.put(id, online.containsKey(id));
            }
        }
        succeed(cb, status);
    }

    synchronized String user() {
        return userId;
    }

    static <T> void succeed(final ResultCallback<T> cb, final T result) {
        if (cb != null) {
            main.post(() -> cb.onSuccess(result));
        }
    }

    static void fail(final ResultCallback<?> cb, int code, String desc) {
        if (cb != null) {
            final ErrorInfo info = new ErrorInfo(code, desc);
            main.post(() -> cb.onFailure(info));
        }
    }
}
