// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a message, made of elements, that belongs
// to a conversation once it is sent or delivered.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender = "";
    boolean self = true;
    long timestamp = System.currentTimeMillis() / 1000;
    long seq;
    String msgId = "";
    String customStr = "";

    /** Returns 0 on success and 1 when elem is null. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /** Null when i is out of range. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    /** The conversation it was sent or delivered in; null before that. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** The sender's identifier; the logged-in user for a message not yet sent. */
    public String getSender() {
        return conversation == null ? TIMManager.getInstance().getLoginUser() : sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch at which it was sent. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getCustomStr() {
        return customStr;
    }

    /**
     * Deletes it from the local store of its conversation. False when it is in none.
     */
    public boolean remove() {
        return conversation != null && conversation.messages.remove(this);
    }

    /** Reports the sender's profile, or an empty one when the sender never set it. */
    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> cb) {
        TIMManager.getInstance().reply(cb, TIMFriendshipManager.getInstance().profileOf(getSender()));
    }

    /** The recipient's copy, bound to the recipient's conversation. */
    TIMMessage deliveredCopy(TIMConversation to) {
        TIMMessage m = new TIMMessage();
        for (TIMElem e : elements) {
            m.elements.add(e.copy());
        }
        m.conversation = to;
        m.sender = sender;
        m.self = false;
        m.timestamp = timestamp;
        m.seq = seq;
        m.msgId = msgId;
        m.customStr = customStr;
        return m;
    }
}
