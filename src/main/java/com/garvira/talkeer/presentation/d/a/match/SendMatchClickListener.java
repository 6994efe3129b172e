/*
 * Click handler for a popup entry: it opens SendMatchActivity from the detail screen, then closes
 * the popup.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.match.SendMatchActivity;

public final class SendMatchClickListener implements View.OnClickListener {
    private final ReadAloudDetailPresenter presenter;

    private final PopupWindow popup;

    public SendMatchClickListener(ReadAloudDetailPresenter param1ParticipationDetailViewModel, PopupWindow param1PopupWindow) {
        this.presenter = param1ParticipationDetailViewModel;
        this.popup = param1PopupWindow;
    }

    @Override
    public void onClick(View param1View) {
        Intent intent = new Intent(presenter.matchDetailActivity, SendMatchActivity.class);
        presenter.matchDetailActivity.startActivity(intent);
        // The popup is dismissed once the new screen has been requested.
        this.popup.dismiss();
    }
}
