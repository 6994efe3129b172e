package com.garvira.talkeer.presentation.tourist.interaction;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the login screen, then dismisses the alert dialog that held this button.
 */
public final class FunctionDialogClickListener
        implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        presenter.activity.openLogin();
        dialog.dismiss();
    }

    final AlertDialog dialog;
    final TouristHomeListPresenter presenter;

    public FunctionDialogClickListener(TouristHomeListPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

}
