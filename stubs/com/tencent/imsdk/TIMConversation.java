// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a conversation of the logged-in user with
// one peer or group, holding its messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    /** Oldest first. */
    final List<TIMMessage> messages = new ArrayList<>();
    /** Messages up to this sequence number count as read. */
    long readSeq;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Messages from others after the last one marked read. */
    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (!m.self && m.seq > readSeq) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The newest message, or null when there is none. */
    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * Stores the message here and delivers a copy to the recipients. Fails when the conversation
     * does not belong to the logged-in user or the message is empty or sent already.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, cb);
    }

    /**
     * Reports up to count messages older than last, or the newest ones when last is null, newest
     * first.
     */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            int end = messages.size();
            if (last != null) {
                end = messages.indexOf(last);
                if (end < 0) {
                    end = 0;
                    for (TIMMessage m : messages) {
                        if (m.seq < last.seq) {
                            end++;
                        }
                    }
                }
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.getInstance().reply(cb, page);
    }

    /** Marks every message up to and including msg as read; all of them when msg is null. */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        synchronized (TIMManager.getInstance()) {
            long seq = msg != null ? msg.seq : messages.isEmpty() ? readSeq : messages.get(messages.size() - 1).seq;
            if (seq > readSeq) {
                readSeq = seq;
            }
        }
        TIMManager.getInstance().reply(cb, 0, "");
    }
}
