/*
 * Popup-menu click handler that opens the partner's tablear screen, passing along the partner's
 * profile, and then dismisses the popup.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.pay.UserTablearActivity;

/**
 * Chat popup tablear click listener
 */
public final class TablearClickListener implements View.OnClickListener {
    final M2mChatPresenter presenter;
    final PopupWindow popupWindow;

    public TablearClickListener(M2mChatPresenter presenter, PopupWindow popupWindow) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The id goes under "mid", and nickname and avatar are whatever loadConversation has
        // stored, or null before it runs.
        presenter.activity.startActivity(new Intent(presenter.activity, UserTablearActivity.class)
                .putExtra("mid", presenter.memberId).putExtra("nickname", presenter.nickname).putExtra("avatar", presenter.avatar));
        popupWindow.dismiss();
    }
}
