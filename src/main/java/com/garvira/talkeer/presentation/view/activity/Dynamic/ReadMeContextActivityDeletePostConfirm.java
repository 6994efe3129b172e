package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class ReadMeContextActivityDeletePostConfirm implements View.OnClickListener {
    final ReadMeContextActivity this$0;
    final AlertDialog val$dialog;
    final Handler val$handler;

    ReadMeContextActivityDeletePostConfirm(ReadMeContextActivity paramReadMeContextActivity, AlertDialog paramAlertDialog, Handler paramHandler) {
        this.this$0 = paramReadMeContextActivity;
        this.val$dialog = paramAlertDialog;
        this.val$handler = paramHandler;
    }

    /**
     * Closes the dialog first, then posts message 99996 to the captured handler. The handler runs
     * the message later on its own looper.
     */
    @Override
    public final void onClick(View paramView) {
        this.val$dialog.dismiss();
        this.val$handler.sendEmptyMessage(99996);
    }
}
