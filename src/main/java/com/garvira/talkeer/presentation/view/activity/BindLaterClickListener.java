/*
 * Click handler that checkPhoneBinding attaches to the binding dialog's aleradiaolo_hied_view. It
 * posts empty message 111 to the caller's Handler and then dismisses the dialog, so the caller's
 * handleMessage decides what that code means.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class BindLaterClickListener implements android.view.View.OnClickListener {
    BindLaterClickListener(TalkeerBaseActivity activity, Handler handler, AlertDialog alertDialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = alertDialog;
    }

    final AlertDialog dialog;
    final Handler handler;
    final TalkeerBaseActivity activity;

    @Override
    public void onClick(View v) {
        this.handler.sendEmptyMessage(111);
        this.dialog.dismiss();
    }
}
