/*
 * Popup-menu click handler that opens the introduction screen for the chat partner, passing along
 * the partner's profile, and then closes the popup.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

/**
 * Introduction Click Listener
 */
public final class IntroductionClickListener implements View.OnClickListener {
    final M2mChatPresenter presenter;
    final PopupWindow popupWindow;

    public IntroductionClickListener(M2mChatPresenter presenter, PopupWindow popupWindow) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Member id, nickname and avatar are read from the presenter at click time. Nickname and
        // avatar stay null until loadConversation's work has filled them in, and the id goes under
        // the key "id".
        presenter.activity.startActivity(
                new Intent(presenter.activity, IntroductionActivity.class)
                        .putExtra("id", presenter.memberId)
                        .putExtra("nickname", presenter.nickname)
                        .putExtra("avatar", presenter.avatar));
        popupWindow.dismiss();
    }
}
