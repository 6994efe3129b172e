/*
 * Dismisses the alert dialog it was built with. ForgetPwdActivity attaches it to the confirm view
 * of the dialog it shows when a code request is refused.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final ForgetPwdActivity activity;
    final AlertDialog dialog;

    DismissDialogListener(final ForgetPwdActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
