/*
 * Click listener that only dismisses the dialog it was built with; the adapter reference is stored
 * but onClick never reads it.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DynamicAdapter3ConfirmCancelClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final DynamicAdapter3 adapter;
    final AlertDialog dialog;

    DynamicAdapter3ConfirmCancelClick(DynamicAdapter3 outer, AlertDialog alertdialog)
    {
        adapter = outer;
        dialog = alertdialog;
    }
}
