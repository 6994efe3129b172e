/*
 * Click handler for a popup entry. It starts SendMatchActivity using the given MatchListFragment,
 * then dismisses the popup, so the popup closes once the launch has been requested.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class SendMatchClickListener implements View.OnClickListener {
    final MatchListFragment fragment;
    final PopupWindow window;

    SendMatchClickListener(MatchListFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SendMatchActivity.class);
        fragment.startActivity(intent);
        window.dismiss();
    }
}
