/*
 * Click handler that only closes the dialog it was built with and starts no task.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

public final class IntroDismissListener
    implements View.OnClickListener
{

    final IntroductionPresenter presenter;
  final AlertDialog dialog;
  
    public IntroDismissListener(IntroductionPresenter presenter, AlertDialog dialog)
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
