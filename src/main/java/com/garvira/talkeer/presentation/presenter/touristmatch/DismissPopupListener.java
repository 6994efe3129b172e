/*
 * Closes the popup window it was built with when its view is clicked; the click opens no screen,
 * reloads no data and leaves the presenter untouched.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupListener implements View.OnClickListener {
    final TouristMatchListPresenter presenter;
    final PopupWindow window;

    public DismissPopupListener(TouristMatchListPresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        window.dismiss();
    }
}
