/*
 * Handles the cancel button of the remove-favourite dialog. It only dismisses the dialog, so no
 * task runs and the favourite state stays as it was.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class ReadMeContextActivityRemoveFavoriteCancel implements View.OnClickListener
{

    ReadMeContextActivityRemoveFavoriteCancel(ReadMeContextActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    final ReadMeContextActivity activity;

    final AlertDialog dialog;
}
