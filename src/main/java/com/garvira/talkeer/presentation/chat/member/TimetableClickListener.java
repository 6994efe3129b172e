/*
 * Popup-menu click handler that opens the partner's timetable screen, passing along the partner's
 * profile, and then dismisses the popup.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;

/**
 * Timetable click listener
 */
public final class TimetableClickListener implements View.OnClickListener {
    final M2mChatPresenter presenter;
    final PopupWindow popupWindow;

    public TimetableClickListener(M2mChatPresenter presenter, PopupWindow popupWindow) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The id goes under "mid", and nickname and avatar are read from the presenter at click
        // time, so they may still be null.
        presenter.activity.startActivity(new Intent(presenter.activity, UserTableActivity.class)
                .putExtra("mid", presenter.memberId).putExtra("nickname", presenter.nickname).putExtra("avatar", presenter.avatar));
        popupWindow.dismiss();
    }
}
