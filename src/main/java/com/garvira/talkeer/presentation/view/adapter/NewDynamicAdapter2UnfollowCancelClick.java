package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2UnfollowCancelClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final AlertDialog dialog;

    NewDynamicAdapter2UnfollowCancelClick(final NewDynamicAdapter2 outer, final AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }
    
    /**
     * Only closes dialog. The adapter, its data and the views are left as they are.
     */
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
