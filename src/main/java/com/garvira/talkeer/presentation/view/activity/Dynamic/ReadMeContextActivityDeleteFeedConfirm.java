/*
 * Confirms deleting the shown post. It starts ReadMeContextActivityDeleteFeedTask with the static
 * readMeId and the fmr feed type, then dismisses the dialog straight away without waiting for the
 * result.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.Constants;

final class ReadMeContextActivityDeleteFeedConfirm implements View.OnClickListener {
    ReadMeContextActivityDeleteFeedConfirm(ReadMeContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        (new ReadMeContextActivityDeleteFeedTask(activity, ReadMeContextActivity.readMeId, Constants.FeedType.fmr.name())).execute();
        dialog.dismiss();
    }

    final ReadMeContextActivity activity;
    final AlertDialog dialog;
}
