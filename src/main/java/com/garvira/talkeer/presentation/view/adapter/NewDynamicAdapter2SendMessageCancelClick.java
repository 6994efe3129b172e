package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2SendMessageCancelClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final AlertDialog val$dialog;

    NewDynamicAdapter2SendMessageCancelClick(final NewDynamicAdapter2 outer, final AlertDialog val$dialog) {
        this.outer = outer;
        this.val$dialog = val$dialog;
    }

    /**
     * Dismiss-only listener: it closes val$dialog and leaves the handler and the list untouched.
     */
    @Override
    public final void onClick(final View view) {
        this.val$dialog.dismiss();
    }
}
