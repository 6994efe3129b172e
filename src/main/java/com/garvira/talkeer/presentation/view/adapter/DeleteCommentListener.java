/*
 * Swaps the comment action dialog for a confirmation dialog. Its cancel button gets
 * CancelDialogListener and its confirm button gets ConfirmDeleteListener. Only confirming removes
 * the comment and starts the server delete. The comment id is read now, so the confirm step never
 * needs the map.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class DeleteCommentListener implements View.OnClickListener {
    private CommentAdapter3 adapter;
    private HashMap item;
    private AlertDialog dialog;

    DeleteCommentListener(CommentAdapter3 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String mess = adapter.context.getString(R.string.suretodeletethiscomments);
        String commentDislikeId = item.get("id").toString();

        AlertDialog dialog2 = new AlertDialog.Builder(adapter.context).create();
        // A touch outside does not close it, so the user must pick cancel or confirm.
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        Window window2 = dialog2.getWindow();
        window2.setContentView(R.layout.alertdialog_activity);
        TextView view1 = (TextView) window2.findViewById(R.id.alerdialg_text);
        view1.setText(mess);
        View time = window2.findViewById(R.id.quxiaos);
        View queren = window2.findViewById(R.id.queren);
        time.setOnClickListener(new CancelDialogListener(adapter, dialog2));
        queren.setOnClickListener(new ConfirmDeleteListener(adapter, dialog2, commentDislikeId));

        // The action dialog is closed last, after the confirmation is already on screen.
        dialog.dismiss();
    }
}
