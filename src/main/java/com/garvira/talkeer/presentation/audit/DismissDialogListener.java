/*
 * Click listener whose only action is dismissing the AlertDialog it was constructed with,
 * whichever view it is attached to.
 */
package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    final AuditTeacherPresenter presenter;
    final AlertDialog dialog;

    public DismissDialogListener(AuditTeacherPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }

}
