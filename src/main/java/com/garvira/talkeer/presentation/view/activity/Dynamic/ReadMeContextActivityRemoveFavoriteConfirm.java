/*
 * Confirms removing the favourite. It starts ReadMeContextActivityRemoveFavoriteTask with the
 * static readMeId, then dismisses the dialog immediately without waiting for the result.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class ReadMeContextActivityRemoveFavoriteConfirm implements View.OnClickListener
{

    ReadMeContextActivityRemoveFavoriteConfirm(ReadMeContextActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        (new ReadMeContextActivityRemoveFavoriteTask(activity, ReadMeContextActivity.readMeId)).execute();
        dialog.dismiss();
    }

    final ReadMeContextActivity activity;

    final AlertDialog dialog;
}
