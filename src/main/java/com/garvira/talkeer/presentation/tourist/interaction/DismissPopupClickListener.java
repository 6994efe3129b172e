/*
 * Closes the popup window given at construction when the listened view is clicked. The view
 * argument is ignored, so one instance can serve any item meant to close that popup.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupClickListener
        implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        popupWindow.dismiss();
    }

    final PopupWindow popupWindow;
    final TouristHomeListPresenter presenter;

    public DismissPopupClickListener(TouristHomeListPresenter presenter, PopupWindow popupWindow)
    {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

}
