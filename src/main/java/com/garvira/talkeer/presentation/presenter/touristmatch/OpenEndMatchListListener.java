/*
 * Click handler for a popup entry: it opens the ended-match list screen from the presenter's
 * activity and then closes the popup.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.tourist.match.EndTouriMatchListActivity;

public final class OpenEndMatchListListener implements View.OnClickListener {
    final TouristMatchListPresenter presenter;
    final PopupWindow window;

    public OpenEndMatchListListener(TouristMatchListPresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(presenter.activity, EndTouriMatchListActivity.class);
        presenter.activity.startActivity(intent);
        // The popup is dismissed after the start request, so it is no longer showing when the user
        // returns to this screen.
        window.dismiss();
    }
}
