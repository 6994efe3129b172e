/*
 * Click handler that dismisses the dialog handed to its constructor, so pressing cancel closes the
 * delete confirmation without deleting anything.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CommentAdapter5 adapter;
    final AlertDialog dialog;

    CancelClickListener(CommentAdapter5 adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
