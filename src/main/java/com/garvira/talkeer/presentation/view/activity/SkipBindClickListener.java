/*
 * Skip-button handler for the binding dialog, which is only shown when the server sends allowSkip
 * "1". It posts empty message 100, the same code checkPhoneBinding sends when no binding is
 * needed, and then dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class SkipBindClickListener implements android.view.View.OnClickListener {
    SkipBindClickListener(TalkeerBaseActivity activity, Handler handler, AlertDialog alertDialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = alertDialog;
    }

    final AlertDialog dialog;
    final Handler handler;
    final TalkeerBaseActivity activity;

    @Override
    public void onClick(View v) {
        this.handler.sendEmptyMessage(100);
        this.dialog.dismiss();
    }
}
