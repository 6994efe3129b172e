// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the IM service, without the cloud. It logs
// one user in at a time and keeps every user's conversations and messages in memory for the life
// of the process. Sending stores the message in the sender's conversation and a copy, unread, in
// each recipient's, which that user finds on logging in. A message to oneself arrives at once: it
// goes to the registered message listeners. Callbacks and listeners run on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Conversations of every user who ever logged in or got a message, by user, then by key. */
    private final Map<String, Map<String, TIMConversation>> stores = new LinkedHashMap<>();
    private String loginUser = "";
    private long lastSeq;
    private boolean foreground = true;
    private int backgroundUnread;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Logs identifier in, replacing the user logged in before. A sign is not checked. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier)) {
            reply(cb, ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        synchronized (this) {
            loginUser = identifier;
            storeOf(identifier);
        }
        reply(cb, 0, "");
    }

    /** Logs out; the stored conversations stay for the next login. */
    public void logout(TIMCallBack cb) {
        boolean was;
        synchronized (this) {
            was = !loginUser.isEmpty();
            loginUser = "";
        }
        if (was) {
            reply(cb, 0, "");
        } else {
            reply(cb, ERR_NOT_LOGGED_IN, "not logged in");
        }
    }

    /** The logged-in user's identifier, or "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The logged-in user's conversation with peer, made when missing; null when nobody is logged
     * in or peer is empty.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser.isEmpty() || TextUtils.isEmpty(peer) || type == null) {
            return null;
        }
        return conversationOf(loginUser, type, peer);
    }

    /** The logged-in user's conversations, most recently active first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser.isEmpty()) {
            return list;
        }
        list.addAll(storeOf(loginUser).values());
        Collections.sort(list, (a, b) -> Long.compare(lastSeqOf(b), lastSeqOf(a)));
        return list;
    }

    /** Deletes the logged-in user's conversation with peer and its messages. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        if (loginUser.isEmpty() || type == null || peer == null) {
            return false;
        }
        return storeOf(loginUser).remove(type.name() + "/" + peer) != null;
    }

    /** The app came to the foreground. */
    public void doForeground(TIMCallBack cb) {
        synchronized (this) {
            foreground = true;
            backgroundUnread = 0;
        }
        reply(cb, 0, "");
    }

    /** The app went to the background with the given unread count for the badge. */
    public void doBackground(TIMBackgroundParam param, TIMCallBack cb) {
        synchronized (this) {
            foreground = false;
            backgroundUnread = param == null ? 0 : param.getC2cUnread();
        }
        reply(cb, 0, "");
    }

    public synchronized void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** Keeps the push token of the device for the logged-in user. */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack cb) {
        synchronized (this) {
            if (loginUser.isEmpty()) {
                reply(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            offlinePushToken = token;
        }
        reply(cb, 0, "");
    }

    void send(TIMConversation conv, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        List<TIMMessage> arrived = new ArrayList<>();
        synchronized (this) {
            if (loginUser.isEmpty() || !loginUser.equals(conv.owner)) {
                reply(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (msg == null || msg.elements.isEmpty() || msg.conversation != null) {
                reply(cb, ERR_INVALID_PARAMETERS, "message is empty or was sent already");
                return;
            }
            msg.conversation = conv;
            msg.sender = loginUser;
            msg.self = true;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.seq = ++lastSeq;
            msg.msgId = UUID.randomUUID().toString();
            conv.messages.add(msg);
            if (conv.type == TIMConversationType.C2C && conv.peer.equals(loginUser)) {
                // A message to oneself arrives in the same conversation.
                arrived.add(msg);
            }
            for (TIMConversation to : recipientsOf(conv)) {
                to.messages.add(msg.deliveredCopy(to));
            }
        }
        reply(cb, msg);
        if (!arrived.isEmpty()) {
            final List<TIMMessage> msgs = Collections.unmodifiableList(arrived);
            main.post(() -> {
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(msgs)) {
                        break;
                    }
                }
            });
        }
    }

    /** The peer's side of a C2C chat, or the other holders of a group conversation. */
    private List<TIMConversation> recipientsOf(TIMConversation conv) {
        List<TIMConversation> to = new ArrayList<>();
        if (conv.type == TIMConversationType.C2C) {
            if (!conv.peer.equals(conv.owner)) {
                to.add(conversationOf(conv.peer, TIMConversationType.C2C, conv.owner));
            }
        } else if (conv.type == TIMConversationType.Group) {
            for (Map.Entry<String, Map<String, TIMConversation>> e : stores.entrySet()) {
                TIMConversation c = e.getValue().get(conv.type.name() + "/" + conv.peer);
                if (c != null && c != conv) {
                    to.add(c);
                }
            }
        }
        return to;
    }

    /**
     * The service's side, which the app's server calls on a join or quit: the member is in the
     * group while she holds its conversation, made here or deleted with its messages.
     */
    public synchronized void setGroupMember(String groupId, String member, boolean in) {
        if (in) {
            conversationOf(member, TIMConversationType.Group, groupId);
        } else {
            storeOf(member).remove(TIMConversationType.Group.name() + "/" + groupId);
        }
    }

    synchronized boolean hasConversation(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> store = stores.get(user);
        return store != null && store.containsKey(type.name() + "/" + peer);
    }

    private Map<String, TIMConversation> storeOf(String user) {
        Map<String, TIMConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(user, store);
        }
        return store;
    }

    private TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> store = storeOf(user);
        String key = type.name() + "/" + peer;
        TIMConversation c = store.get(key);
        if (c == null) {
            c = new TIMConversation(user, type, peer);
            store.put(key, c);
        }
        return c;
    }

    private static long lastSeqOf(TIMConversation c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).seq;
    }

    void reply(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        main.post(() -> {
            if (code == 0) {
                cb.onSuccess();
            } else {
                cb.onError(code, desc);
            }
        });
    }

    <T> void reply(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            main.post(() -> cb.onSuccess(value));
        }
    }

    <T> void reply(final TIMValueCallBack<T> cb, final int code, final String desc) {
        if (cb != null) {
            main.post(() -> cb.onError(code, desc));
        }
    }
}
