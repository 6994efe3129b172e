package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;

/**
 * Button handler for a dialog. Its only action is to close that dialog.
 */
public final class ChangePasswordPresenter$1 implements View.OnClickListener {
    final ChangePasswordPresenter presenter;

    final AlertDialog dialog;

    public ChangePasswordPresenter$1(ChangePasswordPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
