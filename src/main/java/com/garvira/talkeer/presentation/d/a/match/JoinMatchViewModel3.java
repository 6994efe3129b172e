package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm action that only closes the join screen and the dialog.
 */
final class JoinMatchViewModel3 implements View.OnClickListener {
    final JoinMatchViewModel viewModel;
    final AlertDialog dialog;
    
    JoinMatchViewModel3(JoinMatchViewModel viewModel, AlertDialog dialogs) {
        this.viewModel = viewModel;
        dialog = dialogs;
    }
    
    @Override
    public final void onClick(View view) {
        viewModel.activity.finish();
        dialog.dismiss();
    }
}
