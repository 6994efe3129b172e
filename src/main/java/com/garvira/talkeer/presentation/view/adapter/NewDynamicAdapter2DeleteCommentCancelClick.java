package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2DeleteCommentCancelClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final AlertDialog dialog;

    NewDynamicAdapter2DeleteCommentCancelClick(final NewDynamicAdapter2 outer, final AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    /**
     * Only dismisses dialog. No request is sent and no data in the adapter changes.
     */
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
