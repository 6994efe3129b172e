/*
 * Presenter for the customer chat screen; it stores the activity both in the base field and in the
 * typed customerChatActivity field.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.CustomerChatActivity;

public final class CustomerChatPresenter extends ActivityPresenter {

 public CustomerChatActivity customerChatActivity;

    public CustomerChatPresenter( CustomerChatActivity activity) {
        super(activity);
        this.customerChatActivity=activity;
    }
}
