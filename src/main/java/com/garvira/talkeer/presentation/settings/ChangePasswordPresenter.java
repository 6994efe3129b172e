/*
 * Presenter for the change password screen; its DismissDialogListener closes the AlertDialog it
 * was built with when clicked.
 */
package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ChangePasswordActivity;

public final class ChangePasswordPresenter extends ActivityPresenter {
    public ChangePasswordActivity activity;

    public ChangePasswordPresenter(ChangePasswordActivity activity) {
        super(activity);
        this.activity = activity;
    }


    public static final class DismissDialogListener implements View.OnClickListener {
        final ChangePasswordPresenter presenter;

        final AlertDialog dialog;

        public DismissDialogListener(ChangePasswordPresenter presenter, AlertDialog dialog) {
            this.presenter = presenter;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Only dismisses the dialog; the held presenter is not read here.
            dialog.dismiss();
        }
    }
}
