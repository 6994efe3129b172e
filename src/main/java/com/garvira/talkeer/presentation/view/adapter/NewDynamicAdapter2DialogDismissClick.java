package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2DialogDismissClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final AlertDialog dialog;

    NewDynamicAdapter2DialogDismissClick(final NewDynamicAdapter2 outer, final AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    /**
     * Closes dialog on click and does nothing else. No request is sent and no row changes.
     */
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
