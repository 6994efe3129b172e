/*
 * Click handler that dismisses the given dialog. checkTeacherAudit attaches it to quxiaos, the
 * only visible button on the notice that an application is under review.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

final class DismissAuditDialogListener
  implements View.OnClickListener
{
  DismissAuditDialogListener(NewHomePresenter2 presenter, AlertDialog dlg)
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
