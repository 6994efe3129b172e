/*
 * Dialog button handler that posts an empty message with what = 100 to the given handler and then
 * dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class SendCode100Listener implements View.OnClickListener {
    final AlertDialog dialog;
    final Handler handler;
    final TeacherHomeFragment fragment;

    SendCode100Listener(TeacherHomeFragment fragment, Handler handler, AlertDialog dialog) {
        this.fragment = fragment;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // sendEmptyMessage only queues the message, so handleMessage runs after this click has
        // returned and the dialog has been dismissed.
        handler.sendEmptyMessage(100);
        dialog.dismiss();
    }
}
