package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that only closes its dialog; no request is sent.
 */
public final class TeacherHomePresenter$1 implements View.OnClickListener {
    final AlertDialog dialog;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$1(TeacherHomePresenter presenter, AlertDialog dialog) {
        super();
        this.presenter = presenter;
        this.dialog = dialog;
    }
    public void onClick(View view) {
        dialog.dismiss();
    }
}
