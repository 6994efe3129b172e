package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button. It starts the delete task and closes the dialog right away, without waiting for
 * the result.
 */
final class ConfirmDeleteListener4 implements View.OnClickListener {
    final CommentAdapter4 adapter;
    final String secondId;
    final String commentId;
    final int position;
    final AlertDialog dialog;

    ConfirmDeleteListener4(CommentAdapter4 adapter, String secondId, String commentId, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.secondId = secondId;
        this.commentId = commentId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The list changes only if the task reports success.
        new DeleteCommentTask4(adapter, secondId, commentId, position).execute();
        dialog.dismiss();
    }
}
