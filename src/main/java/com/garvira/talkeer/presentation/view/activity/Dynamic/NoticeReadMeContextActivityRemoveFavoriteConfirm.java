/*
 * Confirm action of the dialog it holds: starts NoticeReadMeContextActivityRemoveFavoriteTask for
 * the static postId and closes the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class NoticeReadMeContextActivityRemoveFavoriteConfirm
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;
    final AlertDialog dialog;

    NoticeReadMeContextActivityRemoveFavoriteConfirm(NoticeReadMeContextActivity activity, AlertDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        (new NoticeReadMeContextActivityRemoveFavoriteTask(activity, NoticeReadMeContextActivity.postId)).execute();
        // The dialog closes at once; the task reports the outcome later through its own toast.
        dialog.dismiss();
    }
}
