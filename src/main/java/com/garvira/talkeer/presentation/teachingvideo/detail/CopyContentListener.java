/*
 * Copy action in the comment options dialog: reads the comment's content field, passes it to the
 * activity's copyText and then closes the dialog.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CopyContentListener implements View.OnClickListener {
  final AlertDialog dialog;
  final JSONObject object;
  final TeacherVideoDetailPresenter presenter;

  CopyContentListener(TeacherVideoDetailPresenter presenter, JSONObject object, AlertDialog dialog) {
    this.presenter = presenter;
    this.object = object;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    String translation = null;
    try {
      translation = object.getString(
              "content").toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A missing content field leaves translation null, and this check decides whether copyText
    // runs at all; the dialog closes in either case.
    if (StringUtil.isUsableString(translation)) {
      presenter.activity.
              copyText
                      (translation);
    }
    dialog.dismiss();
  }
}
