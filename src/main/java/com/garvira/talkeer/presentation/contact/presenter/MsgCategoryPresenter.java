package com.garvira.talkeer.presentation.contact.presenter;

import com.garvira.talkeer.im.conversation.BaseItem;
import com.garvira.talkeer.im.conversation.ConversationItem;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.tencent.imsdk.TIMConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter of the conversation list. It reads the member's IM conversations into the list, and
 * again, as an Observer of MessageNotifier, whenever a message arrives or is sent.
 */
public final class MsgCategoryPresenter extends ActivityPresenter implements Observer {
    /**
     * The inactivity limit the server last reported, as a text of days. Static, so it outlives
     * any one list.
     */
    public static String activeLimitTime = "";
    public MsgCategoryActivity activity;

    public MsgCategoryPresenter(MsgCategoryActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * One row per conversation, most recently active first.
     */
    public final void loadConversations() {
        List<BaseItem> items = new ArrayList<>();
        for (TIMConversation conversation : ConnectionManager.getConversations()) {
            items.add(new ConversationItem(conversation));
        }
        activity.adapter.updateConversations(items);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageNotifier) {
            loadConversations();
        }
    }
}
