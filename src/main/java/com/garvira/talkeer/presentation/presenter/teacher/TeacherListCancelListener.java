/*
 * Cancel handler for the TeacherListPresenter's confirm dialog; it only closes the dialog and
 * starts no task.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

public final class TeacherListCancelListener
    implements View.OnClickListener
{

    final TeacherListPresenter presenter;
    final AlertDialog dialog;

    public TeacherListCancelListener(TeacherListPresenter presenter, AlertDialog dialog)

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
