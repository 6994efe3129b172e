package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the "contest closed" dialog. It is the only way out, since outside touches are disabled.
 */
final class DismissDialogListener
  implements View.OnClickListener
{
  final LanguageShowAdapter2 adapter;
  final AlertDialog dialog;

  DismissDialogListener(LanguageShowAdapter2 adapter, AlertDialog dialog)
  {
    this.adapter = adapter;
    this.dialog = dialog;
  }

  public final void onClick(View view) {
    dialog.dismiss();
  }
}
