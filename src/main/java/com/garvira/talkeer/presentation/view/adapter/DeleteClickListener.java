/*
 * Turns a tap on the action dialog's delete button into a second confirmation dialog and closes
 * the action dialog. The confirmation text comes from a string resource, cancel goes to
 * CancelClickListener, and confirm goes to ConfirmDeleteListener5 with the comment's id.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class DeleteClickListener implements View.OnClickListener {
    final CommentAdapter5 adapter;
    final HashMap item;
    final AlertDialog parentDialog;

    DeleteClickListener(CommentAdapter5 adapter, HashMap item, AlertDialog parentDialog) {
        this.adapter = adapter;
        this.item = item;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        CommentAdapter5 adapter = this.adapter;
        final String content = adapter.context.getString(R.string.suretodeletethiscomments);
        // Read before any dialog is built, so a map without "id" throws before the confirmation
        // appears and the action dialog stays open.
        final String commentId = item.get("id").toString();
        final AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
        // Outside touches are ignored, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
        window.findViewById(R.id.quxiaos).setOnClickListener(new CancelClickListener(adapter, dialog));
        window.findViewById(R.id.queren).setOnClickListener(new ConfirmDeleteListener5(adapter, dialog, commentId));
        // Dismissed only after the confirmation is wired, so the action dialog closes as the new
        // one takes over.
        parentDialog.dismiss();
    }
}
