/*
 * Presenter for the chat creation screen; it keeps the activity in a typed field that the creation
 * tasks read to finish or navigate it.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateChatsActivity;

public final class CreateChatPresenter extends ActivityPresenter {

   public CreateChatsActivity createChatsActivity;

    public CreateChatPresenter(CreateChatsActivity activity) {
        super(activity);
          this.createChatsActivity=activity;
    }
}
