/*
 * Click listener that dismisses the AlertDialog given to its constructor whenever the clicked view
 * fires; the SetPasswordPresenter it also receives is only stored.
 */
package com.garvira.talkeer.presentation.login;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener
  implements View.OnClickListener
{
  final AlertDialog dialog;
  final SetPasswordPresenter presenter;

  public DialogDismissListener(SetPasswordPresenter presenter, AlertDialog dialog)
  {
    this.presenter = presenter;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
