package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2SendMessageCancelClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final AlertDialog dialog;

    NewDynamicAdapter2SendMessageCancelClick(final NewDynamicAdapter2 outer, final AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    /**
     * Dismiss-only listener: it closes dialog and leaves the handler and the list untouched.
     */
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
