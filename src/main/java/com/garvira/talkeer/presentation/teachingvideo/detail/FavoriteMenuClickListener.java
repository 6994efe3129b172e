/*
 * Handles the favorite item in the detail screen's popup, choosing a branch by the isFavorites
 * flag in presenter.videoData. For a saved video it opens a confirmation dialog whose two buttons
 * use DismissDialogListener and ConfirmUnsaveListener. For an unsaved one it saves at once through
 * SaveFavoriteTask with type teachingVideo. Those tasks rewrite isFavorites on success, so the
 * next tap takes the other branch.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.R;

import org.json.JSONException;

public final class FavoriteMenuClickListener implements View.OnClickListener {
  final PopupWindow popupWindow;
  final TeacherVideoDetailPresenter presenter;

  public FavoriteMenuClickListener(TeacherVideoDetailPresenter presenter, PopupWindow popupWindow) {
    this.presenter = presenter;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onClick(View v) {
    try {
      if (presenter.videoData.getBoolean("isFavorites")) {
        String text = presenter.activity.getString(R.string.Suretounsavethispost);
        AlertDialog dialog = new AlertDialog.Builder(presenter.activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show(); the text and button lookups below
        // find their views in that layout.
        window.setContentView(R.layout.alertdialog_activity);

        TextView sss = (TextView) window
          .findViewById(R.id.alerdialg_text);
        sss.setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new DismissDialogListener(presenter, dialog));
        window.findViewById(R.id.queren).setOnClickListener(new ConfirmUnsaveListener(presenter, dialog));
      } else {
        new SaveFavoriteTask(
            presenter,
            presenter.videoData.getString("id"),
            "teachingVideo").execute();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The popup closes in both branches, and also after a JSON error.
    popupWindow.dismiss();
  }
}
