/*
 * Minimal presenter for the chat-selection screen; it only keeps a typed reference to its activity
 * next to the base presenter setup.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.SelectChatActivity;

/**
 * Chat presenter
 */
public final class SelectChatPresenter extends ActivityPresenter {
    public SelectChatActivity activity;

    public SelectChatPresenter(SelectChatActivity activity) {
        super(activity);
        this.activity = activity;
    }

}
