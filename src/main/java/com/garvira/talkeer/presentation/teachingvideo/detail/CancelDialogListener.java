/*
 * Click handler that dismisses the given dialog. NewHomePresenter2 attaches it to the notification
 * prompt's cancel button, quxiaos.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener
  implements View.OnClickListener
{
  CancelDialogListener(NewHomePresenter2 presenter, AlertDialog dlg)
  {
    this.presenter = presenter;
    this.dialog = dlg;
  }
  
  final NewHomePresenter2 presenter;
    final AlertDialog dialog;

    @Override
    public final void onClick(View view)
    {
      dialog.dismiss();
    }
}
