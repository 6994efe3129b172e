/*
 * Popup-menu click handler that toggles blocking of the chat partner and closes the popup in
 * either case. It unblocks directly when the cached relation says so, and otherwise opens the
 * blocking screen.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.top.ShieldingActivity;

/**
 * Shield Click Listener
 */
public final class ShieldClickListener implements View.OnClickListener {
    final M2mChatPresenter presenter;
    final PopupWindow popupWindow;

    public ShieldClickListener(M2mChatPresenter presenter, PopupWindow popupWindow) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {

        // Only blockRelation == 1 takes the unblock path. Zero, the value before loadBlockRelation
        // answers, and every other value open the blocking screen.
        if(this.presenter.blockRelation == 1) {
            // unblock
            new UnblockTask(this.presenter).execute();
        } else {
            // block
            presenter.activity.startActivity(
                    new Intent(presenter.activity, ShieldingActivity.class)
                            .putExtra("id", presenter.memberId));
        }
        popupWindow.dismiss();
    }
}
