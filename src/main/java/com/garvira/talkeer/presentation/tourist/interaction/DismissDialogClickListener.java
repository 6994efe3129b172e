/*
 * Closes the alert dialog given at construction when the listened view is clicked. The view
 * argument is ignored, so one instance can serve any button meant to cancel that dialog.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final AlertDialog dialog;
    final TouristHomeListPresenter presenter;

    public DismissDialogClickListener(TouristHomeListPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

}
