/*
 * Click listener that only dismisses the dialog it was given. ContestDetailFragment uses it for
 * the confirm button of the notice shown when a like is refused because the contest has ended.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final ContestDetailFragment fragment;

    DismissDialogListener(ContestDetailFragment readMeCommentsFragment, AlertDialog alertDialog) {
        this.fragment = readMeCommentsFragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
