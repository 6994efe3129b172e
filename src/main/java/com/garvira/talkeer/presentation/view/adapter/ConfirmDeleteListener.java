/*
 * Confirms a comment deletion. It closes the confirmation dialog, removes matching rows from the
 * adapter's shared list by "id", starts the server delete and redraws the list.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDeleteListener implements View.OnClickListener {
    private final CommentAdapter3 adapter;
    private final AlertDialog dialog;
    private final String commentId;

    ConfirmDeleteListener(CommentAdapter3 adapter, AlertDialog dialog, String commentId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        for (int i = 0; i < adapter.comments.size(); i++) {
            if (adapter.comments.get(i).get("id").toString().equals(commentId)) {
                adapter.comments.remove(i);
            }
        }
        // The row is gone from the local list before the server call runs, so the list does not
        // wait on the task's result.
        new DeleteCommentTask(adapter, commentId).execute();
        adapter.notifyDataSetChanged();
    }
}
