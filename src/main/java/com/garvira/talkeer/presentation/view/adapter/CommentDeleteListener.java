/*
 * Handles the delete entry of the comment action menu by replacing that menu with a confirmation
 * dialog. The dialog's cancel button gets DismissDialogListener, and its confirm button gets
 * ConfirmDeleteListener6 together with the comment's id.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class CommentDeleteListener implements View.OnClickListener {
    final CommentAdapter6 adapter;
    final HashMap item;
    final AlertDialog dialog;

    CommentDeleteListener(CommentAdapter6 adapter, HashMap map, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = map;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter6 adapter = this.adapter;
        String message = this.adapter.context.getString(R.string.suretodeletethiscomments);
        // The id is read now, so the confirm handler gets a plain string instead of the row map.
        String id = item.get("id").toString();
        AlertDialog dialog = new AlertDialog.Builder(this.adapter.context).create();
        // Outside taps do not close this confirmation, leaving the two buttons to decide.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new DismissDialogListener(adapter, dialog));
        window.findViewById(R.id.queren).setOnClickListener(new ConfirmDeleteListener6(adapter, dialog, id));
        // The action menu is closed through the field only after the confirmation is showing. The
        // local variable refers to the new dialog, not the menu.
        this.dialog.dismiss();
    }
}
