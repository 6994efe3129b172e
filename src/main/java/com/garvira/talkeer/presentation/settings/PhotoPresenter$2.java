package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;

/**
 * Button handler that closes the dialog. It leaves the photo and the list as they are.
 */
public final class PhotoPresenter$2 implements View.OnClickListener {
    final PhotoPresenter presenter;

    final AlertDialog dialog;

    public PhotoPresenter$2(PhotoPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
