package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Closes the "contest closed" dialog, where it is the only way out since outside touches are
 * disabled, or cancels a delete confirmation without deleting anything.
 */
final class DismissDialogListener
  implements View.OnClickListener
{
  final BaseAdapter adapter;
  final AlertDialog dialog;

  DismissDialogListener(BaseAdapter adapter, AlertDialog dialog)
  {
    this.adapter = adapter;
    this.dialog = dialog;
  }

  public final void onClick(View view) {
    dialog.dismiss();
  }
}
