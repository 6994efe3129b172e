/*
 * Uses the presenter only to reach the home-list activity and call its openLogin. The popup stored
 * at construction is dismissed once that call returns, and the clicked view argument is ignored.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Opens the login screen from the popup menu, then closes the popup.
 */
public final class PopupReloadClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        presenter.activity.openLogin();
        popupWindow.dismiss();
    }

    final PopupWindow popupWindow;
    final TouristHomeListPresenter presenter;

    public PopupReloadClickListener(TouristHomeListPresenter presenter, PopupWindow popupWindow)
    {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

}
