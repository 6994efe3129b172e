package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.view.View;

public final class SendTandlation_Activity$6 implements View.OnClickListener
{
    final AlertDialog dialog;
    final SendTandlation_Activity activity;
    
    /**
     * Captures the activity and dialog that this listener closes together.
     */
    public SendTandlation_Activity$6(final SendTandlation_Activity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // Finishes the activity before dismissing the dialog.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
