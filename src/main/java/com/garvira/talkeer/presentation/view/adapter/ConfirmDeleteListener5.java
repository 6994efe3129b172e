package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDeleteListener5 implements View.OnClickListener {
    final CommentAdapter5 adapter;
    final AlertDialog dialog;
    final String commentId;

    ConfirmDeleteListener5(CommentAdapter5 adapter, AlertDialog dialog, String commentId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The comment is removed locally before the server call runs, so the row disappears at
        // once whatever the server later answers.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).get("id").toString().equals(commentId)) {
                adapter.items.remove(i);
            }
        }
        new DeleteCommentTask5(adapter, commentId).execute();
        // Redraws the list from the shortened items.
        adapter.notifyDataSetChanged();
    }
}
