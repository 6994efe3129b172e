/*
 * Handles the delete button in the comment action dialog by opening a second, confirm-or-cancel
 * dialog and closing the first. The confirm button gets a ConfirmDeleteListener4 built from the
 * adapter's secondId, the comment's "id" and the row position, and the cancel button gets a
 * DismissDialogListener.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class DeleteDialogListener implements View.OnClickListener {
    final CommentAdapter4 adapter;
    final HashMap item;
    final int position;
    final AlertDialog dialog;

    DeleteDialogListener(CommentAdapter4 adapter, HashMap item, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog dialogs2 = new AlertDialog.Builder(adapter.context).create();
        // Touches outside do not cancel, so this dialog closes only through the two buttons wired
        // below.
        dialogs2.setCanceledOnTouchOutside(false);
        dialogs2.show();
        Window windows2 = dialogs2.getWindow();
        windows2.setContentView(R.layout.alertdialog_activity);
        ((TextView) windows2.findViewById(R.id.alerdialg_text)).setText(adapter.context.getString(R.string.suretodeletethiscomments));
        windows2.findViewById(R.id.quxiaos).setOnClickListener(new DismissDialogListener(adapter, dialogs2));
        // The comment id and position are read when the confirm dialog opens, so they reflect the
        // row that was long-pressed.
        windows2.findViewById(R.id.queren).setOnClickListener(new ConfirmDeleteListener4(adapter, adapter.secondId, item.get("id").toString(), position, dialogs2));
        // The action dialog is dismissed only after the confirm dialog is shown, so one of the two
        // is on screen throughout.
        dialog.dismiss();
    }
}
