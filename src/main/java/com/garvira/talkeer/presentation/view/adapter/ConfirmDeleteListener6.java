package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button: removes the comment locally, then starts the server delete.
 */
final class ConfirmDeleteListener6 implements View.OnClickListener {
    final CommentAdapter6 adapter;
    final AlertDialog dialog;
    final String id;

    ConfirmDeleteListener6(CommentAdapter6 adapter, AlertDialog dialog, String id) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // This is the list passed into the adapter, so the owner's list shrinks too, before the
        // server call returns.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).get("id").toString().equals(id)) {
                adapter.items.remove(i);
            }
        }
        new CommentDeleteTask(adapter, id).execute();
        // Redraws immediately without waiting for the delete result.
        adapter.notifyDataSetChanged();
    }
}
