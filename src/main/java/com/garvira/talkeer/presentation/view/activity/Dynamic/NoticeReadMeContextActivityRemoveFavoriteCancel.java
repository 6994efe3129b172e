/*
 * Cancel action for the dialog it is given: it only dismisses the dialog, leaving favorites and
 * detail unchanged.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class NoticeReadMeContextActivityRemoveFavoriteCancel
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;
    final AlertDialog dialog;

    NoticeReadMeContextActivityRemoveFavoriteCancel(NoticeReadMeContextActivity activity, AlertDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
