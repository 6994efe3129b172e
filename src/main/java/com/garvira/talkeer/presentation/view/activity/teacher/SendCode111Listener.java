/*
 * Dialog button handler that posts an empty message with what = 111 to the given handler and then
 * dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class SendCode111Listener implements View.OnClickListener {
    final AlertDialog dialog;
    final Handler handler;
    final TeacherHomeFragment fragment;

    SendCode111Listener(TeacherHomeFragment fragment, Handler handler, AlertDialog dialog) {
        this.fragment = fragment;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The message is only queued, so its handling comes after dismiss() has been called on the
        // dialog.
        handler.sendEmptyMessage(111);
        dialog.dismiss();
    }
}
