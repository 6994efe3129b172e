package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;

/**
 * Help action that leaves the join screen and opens a help page in the in-app web view. The page
 * address is passed in the "url" extra.
 */
final class JoinMatchViewModel4 implements View.OnClickListener {
    final JoinMatchViewModel viewModel;
    final AlertDialog dialog;
    
    JoinMatchViewModel4(JoinMatchViewModel viewModel, AlertDialog dialogs) {
        this.viewModel = viewModel;
        dialog = dialogs;
    }
    
    @Override
    public final void onClick(View view) {
        viewModel.activity.finish();
        Intent intent = new Intent(viewModel.activity, WebViewActivity.class);
        intent.putExtra("url", "http://www.chatapp.example/static/help/idx_not_recieve_email.en.html");
        viewModel.activity.startActivity(intent);
        dialog.dismiss();
    }
}
