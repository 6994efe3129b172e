/*
 * Click handler that ReferCountLoader puts on the referral reward text; it reaches the fragment
 * through that loader and opens the invite-friends sharing screen.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;

final class InviteClickListener implements View.OnClickListener {
    final ReferCountLoader loader;

    InviteClickListener(ReferCountLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onClick(View v) {
        loader.fragment.startActivity(new Intent(loader.fragment.getActivity(), MySharInvitefriendsActivity.class));
    }
}
