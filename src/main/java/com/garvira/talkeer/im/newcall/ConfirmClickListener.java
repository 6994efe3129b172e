/*
 * Handles the class-start dialog's confirm button: it sends NotifyTask when showClassTip is false,
 * then dismisses the dialog in either case.
 */
package com.garvira.talkeer.im.newcall;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final NewCallViewModel viewModel;
    private final AlertDialog dialog;

    ConfirmClickListener(NewCallViewModel viewModel, AlertDialog dialog) {
        this.viewModel = viewModel;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        if (!viewModel.showClassTip) {
            (new NotifyTask(viewModel)).execute();
        }

        dialog.dismiss();
    }
}
