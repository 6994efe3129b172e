package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyEmailActivity;

/**
 * Bind-email action that leaves the join screen and opens email settings in its place.
 */
final class JoinMatchViewModel2 implements View.OnClickListener {
    final JoinMatchViewModel viewModel;
    final AlertDialog dialog;
    
    JoinMatchViewModel2(JoinMatchViewModel viewModel, AlertDialog dialogs) {
        this.viewModel = viewModel;
        dialog = dialogs;
    }
    
    @Override
    public final void onClick(View view) {
        viewModel.activity.finish();
        dialog.dismiss();
        viewModel.activity.startActivity(new Intent(viewModel.activity, ModifyEmailActivity.class));
    }
}
