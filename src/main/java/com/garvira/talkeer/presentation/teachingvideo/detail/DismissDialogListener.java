/*
 * Cancel button of the unsave dialog built in FavoriteMenuClickListener: it only closes the
 * dialog, and the presenter field is held but not read.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
  final AlertDialog dialog;
  final TeacherVideoDetailPresenter presenter;

  DismissDialogListener(TeacherVideoDetailPresenter presenter, AlertDialog dialog) {
    this.presenter = presenter;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
