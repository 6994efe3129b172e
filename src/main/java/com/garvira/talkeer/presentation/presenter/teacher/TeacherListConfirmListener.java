/*
 * Confirm handler for the TeacherListPresenter's dialog: starts TeacherSwitchOffTask on the
 * presenter's TeacherListActivity, then closes the dialog without waiting for the task.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity;
import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity.TeacherSwitchOffTask;

public final class TeacherListConfirmListener
    implements View.OnClickListener
{

    final TeacherListPresenter presenter;
    final AlertDialog dialog;

    public TeacherListConfirmListener(TeacherListPresenter presenter, AlertDialog dialog)

    {
        this.presenter = presenter;
        this.dialog = dialog;
  }

    @Override
    public final void onClick(View view)
    {
        // The activity is read from the presenter at click time, so it is whichever one the
        // presenter holds then.
        TeacherListActivity teacherlistactivity = presenter.activity;
       
        (new TeacherSwitchOffTask(teacherlistactivity)).execute();
        dialog.dismiss();
    }
}
