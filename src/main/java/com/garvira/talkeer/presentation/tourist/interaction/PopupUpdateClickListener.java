package com.garvira.talkeer.presentation.tourist.interaction;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Opens the activity's settings dialog from the popup menu, then closes the popup.
 */
public final class PopupUpdateClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        presenter.activity.showSettingsDialog();
        popupWindow.dismiss();
    }

    final PopupWindow popupWindow;
    final TouristHomeListPresenter presenter;

    public PopupUpdateClickListener(TouristHomeListPresenter presenter, PopupWindow popupWindow)
    {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

}
