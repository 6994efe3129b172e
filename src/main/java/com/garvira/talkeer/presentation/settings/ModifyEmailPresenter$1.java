package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;

/**
 * Button handler for a dialog. It closes the dialog and does nothing else.
 */
public final class ModifyEmailPresenter$1 implements View.OnClickListener {
    final ModifyEmailPresenter presenter;

    final AlertDialog dialog;

    public ModifyEmailPresenter$1(ModifyEmailPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
