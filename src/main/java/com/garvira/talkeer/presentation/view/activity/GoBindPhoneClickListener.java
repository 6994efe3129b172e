/*
 * Confirm-button handler for the binding dialog that checkPhoneBinding builds. It dismisses the
 * dialog and opens Bind2Activity with extra "type" set to "phone". Unlike the skip and later
 * handlers, it sends nothing to the caller's Handler.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.bind.Bind2Activity;

final class GoBindPhoneClickListener implements android.view.View.OnClickListener {
    GoBindPhoneClickListener(TalkeerBaseActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    final AlertDialog dialog;
    final TalkeerBaseActivity activity;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, Bind2Activity.class).putExtra("type", "phone"));
    }
}
