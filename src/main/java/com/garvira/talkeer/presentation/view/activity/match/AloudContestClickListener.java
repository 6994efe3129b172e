/*
 * Click handler for a popup entry. It starts AloudContestActivity using the given
 * MatchListFragment, then dismisses the popup, so the popup closes once the launch has been
 * requested.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class AloudContestClickListener implements View.OnClickListener {
    final MatchListFragment fragment;
    final PopupWindow window;

    AloudContestClickListener(MatchListFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AloudContestActivity.class);
        fragment.startActivity(intent);
        window.dismiss();
    }
}
