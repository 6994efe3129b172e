/*
 * Handler for the single button of the TeacherListPresenter's notice dialog; closing the dialog is
 * its only effect.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

public final class TeacherListDismissListener
    implements View.OnClickListener
{

    final TeacherListPresenter presenter;
    final AlertDialog dialog;

    public TeacherListDismissListener(TeacherListPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
  }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
