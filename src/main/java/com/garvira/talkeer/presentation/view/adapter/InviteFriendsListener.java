/*
 * Invite item of the essay popup menu. It opens InvitefriendsActivity with the essay id as the
 * "id" extra and then dismisses the popup. No message goes through the adapter's handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.Dynamic.InvitefriendsActivity;

final class InviteFriendsListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final String essayId;
    final PopupWindow popup;

    InviteFriendsListener(EssayListAdapter adapter, String essayId, PopupWindow popup) {
        this.adapter = adapter;
        this.essayId = essayId;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.startActivity(new Intent(adapter.activity, InvitefriendsActivity.class).putExtra("id", essayId));
        popup.dismiss();
    }
}
