/*
 * Click handler for a popup entry: it opens the login screen from the presenter's activity and
 * then closes the popup.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

public final class OpenLoginListener implements View.OnClickListener {
    final TouristMatchListPresenter presenter;
    final PopupWindow window;

    public OpenLoginListener(TouristMatchListPresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(presenter.activity, LoginActivity.class);
        presenter.activity.startActivity(intent);
        // The popup is dismissed after the start request, so it is already closed when the user
        // comes back from login.
        window.dismiss();
    }
}
