/*
 * Click listener that closes the AlertDialog it was built with; IntroductionActivity uses it for
 * the OK button of the invitation-already-sent notice.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    final IntroductionActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(IntroductionActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
