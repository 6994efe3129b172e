/*
 * Click handler for a popup entry: it opens AloudContestActivity from the presenter's activity and
 * then closes the popup.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.match.AloudContestActivity;

public final class OpenAloudContestListener implements View.OnClickListener {
    final TouristMatchListPresenter presenter;
    final PopupWindow window;

    public OpenAloudContestListener(TouristMatchListPresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(presenter.activity, AloudContestActivity.class);
        presenter.activity.startActivity(intent);
        // The popup is dismissed right after the start request, so it is already closed when the
        // user comes back to the list.
        window.dismiss();
    }
}
