package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

final class NewDynamicAdapter2UnfollowCancelClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final AlertDialog val$dialog;

    NewDynamicAdapter2UnfollowCancelClick(final NewDynamicAdapter2 outer, final AlertDialog val$dialog) {
        this.outer = outer;
        this.val$dialog = val$dialog;
    }
    
    /**
     * Only closes val$dialog. The adapter, its data and the views are left as they are.
     */
    @Override
    public final void onClick(final View view) {
        this.val$dialog.dismiss();
    }
}
