/*
 * Confirm button of the unsave dialog: starts UnsaveFavoriteTask for the current video's id and
 * closes the dialog. The dialog is dismissed whether or not reading the id succeeds.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

import org.json.JSONException;

final class ConfirmUnsaveListener implements View.OnClickListener {
  final AlertDialog dialog;
  final TeacherVideoDetailPresenter presenter;

  ConfirmUnsaveListener(TeacherVideoDetailPresenter presenter, AlertDialog dialog) {
    this.presenter = presenter;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    try {
      new UnsaveFavoriteTask(
          presenter,
          presenter.videoData.getString("id")).execute();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    dialog.dismiss();
  }
}
