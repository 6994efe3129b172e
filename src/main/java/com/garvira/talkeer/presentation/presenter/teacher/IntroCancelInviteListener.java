/*
 * Click handler for a dialog button: starts CancelInviteTask for the activity's targetMemberId,
 * read at click time, and closes the dialog without waiting for the task.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

public final class IntroCancelInviteListener
    implements View.OnClickListener
{

    final IntroductionPresenter presenter;
  final AlertDialog dialog;
  
    public IntroCancelInviteListener(IntroductionPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
  }

  @Override
    public final void onClick(View view)
    {
        (new CancelInviteTask(presenter, presenter.activity.targetMemberId)).execute();
        dialog.dismiss();
    }
}
