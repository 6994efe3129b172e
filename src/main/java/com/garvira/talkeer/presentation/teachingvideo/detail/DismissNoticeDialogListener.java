/*
 * Click handler that closes the given dialog without acting. showHideDialog attaches it to the
 * cancel button, so the teacher switch stays as it is.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

public final class DismissNoticeDialogListener
  implements View.OnClickListener
{
  public DismissNoticeDialogListener(NewHomePresenter2 presenter, AlertDialog dlg)
  {
    this.presenter = presenter;
    this.dialog = dlg;
  }
  
    final AlertDialog dialog;
    final NewHomePresenter2 presenter;

    @Override
    public final void onClick(View view)
    {
      dialog.dismiss();
    }
}
