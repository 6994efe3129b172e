package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2DeleteCommentConfirmClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final String val$commentId;
    final String val$targetId;
    final int val$position;
    final AlertDialog val$dialog;

    NewDynamicAdapter2DeleteCommentConfirmClick(final NewDynamicAdapter2 outer, final String val$commentId, final String val$targetId, final int val$position, final AlertDialog val$dialog) {
        this.outer = outer;
        this.val$commentId = val$commentId;
        this.val$targetId = val$targetId;
        this.val$position = val$position;
        this.val$dialog = val$dialog;
    }

    @Override
    public final void onClick(final View view) {
        // The delete task keeps commentId, targetId and position in its own fields, so it needs
        // nothing from the dialog once it is dismissed below.
        new NewDynamicAdapter2DeleteCommentTask(this.outer, this.val$commentId, this.val$targetId, this.val$position).execute();
        this.val$dialog.dismiss();
    }
}
