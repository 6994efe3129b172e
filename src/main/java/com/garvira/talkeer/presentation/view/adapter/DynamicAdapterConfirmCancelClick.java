/*
 * Dismisses the confirmation dialog passed in at construction when clicked; unlike the send
 * listener, it posts no message to the adapter's handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DynamicAdapterConfirmCancelClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final AlertDialog dialog;

    DynamicAdapterConfirmCancelClick(DynamicAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
