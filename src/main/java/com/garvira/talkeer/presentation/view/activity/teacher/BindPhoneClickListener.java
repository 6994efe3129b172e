/*
 * Click handler for a dialog button shown by the teacher home fragment; it closes that dialog and
 * then opens the binding screen in phone mode.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind2Activity;

final class BindPhoneClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final TeacherHomeFragment fragment;

    BindPhoneClickListener(TeacherHomeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The Intent takes the application instance as its context and carries "type" = "phone"
        // for the binding screen.
        fragment.startActivity(new Intent(Application.instance2, Bind2Activity.class).putExtra("type", "phone"));
    }
}
