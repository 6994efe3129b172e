/*
 * Popup-menu click handler that opens the chat partner's learning screen, passing along the
 * partner's profile, and then dismisses the popup.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.pay.UserLearningActivity;

/**
 * Chat popup learning track click listener
 */
public final class LearningClickListener implements View.OnClickListener {
    final M2mChatPresenter presenter;
    final PopupWindow popupWindow;

    public LearningClickListener(M2mChatPresenter presenter, PopupWindow popupWindow) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The id goes under the key "mid", while the introduction screen uses "id". Nickname and
        // avatar are null if loadConversation has not yet filled them.
        presenter.activity.startActivity(new Intent(presenter.activity, UserLearningActivity.class)
                .putExtra("mid", presenter.memberId).putExtra("nickname", presenter.nickname).putExtra("avatar", presenter.avatar));
        popupWindow.dismiss();
    }
}
