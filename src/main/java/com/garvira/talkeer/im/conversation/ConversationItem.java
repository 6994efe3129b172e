/*
 * Wraps one TIMConversation as a clickable conversation-list item. Equality and hashing look only
 * at the conversation's type and peer, so items built from separate conversation objects for the
 * same chat match in sets, maps and list lookups. A click opens ChatActivity for that peer and
 * type.
 */
package com.garvira.talkeer.im.conversation;

import android.view.View;
import android.widget.ArrayAdapter;

import com.garvira.talkeer.im.activity.ChatActivity;
import com.tencent.imsdk.TIMConversation;

public final class ConversationItem extends BaseItem implements View.OnClickListener {

    public ArrayAdapter adapter;

    public TIMConversation conversation;

    public ConversationItem(TIMConversation con) {
        this.conversation = con;
    }

    /**
     * Items are equal when both are ConversationItems whose conversations have the same type and
     * the same peer.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TIMConversation other = ((ConversationItem) o).conversation;
        if (conversation.getType() != other.getType())
            return false;
        String peer = conversation.getPeer();
        return peer == null ? other.getPeer() == null : peer.equals(other.getPeer());
    }

    @Override
    public int hashCode() {
        // Combines type and peer with the usual 31 multiplier, counting a null as 0, so items that
        // equals treats as equal hash alike.
        int result = conversation.getType() != null ? conversation.getType().hashCode() : 0;
        String peer = conversation.getPeer();
        return 31 * result + (peer != null ? peer.hashCode() : 0);
    }

    @Override
    public void onClick(View view) {
        ChatActivity.launch(view.getContext(), conversation.getPeer(), conversation.getType());
    }
}
