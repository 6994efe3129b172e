/*
 * Click handler that only closes the popup it was built with.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener{

    private final ReadAloudDetailPresenter presenter;

    private final PopupWindow popup;

    public DismissClickListener(ReadAloudDetailPresenter param1ParticipationDetailViewModel, PopupWindow param1PopupWindow) {
        this.presenter = param1ParticipationDetailViewModel;
        this.popup = param1PopupWindow;
    }

    @Override
    public void onClick(View param1View) {
        this.popup.dismiss();
    }
}
