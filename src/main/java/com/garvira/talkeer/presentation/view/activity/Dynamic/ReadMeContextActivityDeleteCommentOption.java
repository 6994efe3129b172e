package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class ReadMeContextActivityDeleteCommentOption implements View.OnClickListener {
    final ReadMeContextActivity this$0;
    final AlertDialog val$dialog;

    ReadMeContextActivityDeleteCommentOption(ReadMeContextActivity paramReadMeContextActivity, AlertDialog paramAlertDialog) {
        this.this$0 = paramReadMeContextActivity;
        this.val$dialog = paramAlertDialog;
    }

    /**
     * Posts message 99999 to the activity's handler, then closes the dialog.
     */
    @Override
    public final void onClick(View paramView) {
        this.this$0.handler.sendEmptyMessage(99999);
        this.val$dialog.dismiss();
    }
}
