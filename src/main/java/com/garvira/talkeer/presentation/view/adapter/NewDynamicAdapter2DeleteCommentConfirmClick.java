/*
 * Confirm button of a delete-comment dialog. On click it starts a
 * NewDynamicAdapter2DeleteCommentTask with the stored comment id, target id and list position,
 * then closes the dialog, so the adapter learns of the delete only through that task.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2DeleteCommentConfirmClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final String commentId;
    final String targetId;
    final int position;
    final AlertDialog dialog;

    NewDynamicAdapter2DeleteCommentConfirmClick(final NewDynamicAdapter2 outer, final String commentId, final String targetId, final int position, final AlertDialog dialog) {
        this.outer = outer;
        this.commentId = commentId;
        this.targetId = targetId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // position is the value captured when the dialog was built; it is not re-read from the
        // list at click time.
        new NewDynamicAdapter2DeleteCommentTask(this.outer, this.commentId, this.targetId, this.position).execute();
        this.dialog.dismiss();
    }
}
