/*
 * Report action in the comment options dialog: opens DynamicReportActivity for the chosen comment,
 * then closes the dialog. The comment's memberId goes to toId, the video id to firstId, the
 * comment id to secondId and its content to text. The audit object type is 101, and thirdId,
 * imgUrl and audioUrl are empty.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportDynamicListener implements View.OnClickListener {
  final AlertDialog dialog;
  final JSONObject object;
  final TeacherVideoDetailPresenter presenter;

  ReportDynamicListener(TeacherVideoDetailPresenter presenter, JSONObject object, AlertDialog dialog) {
    this.presenter = presenter;
    this.object = object;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(presenter.activity
            , DynamicReportActivity.class);
    // If a field is missing, filling stops at that point, but the activity still opens without the
    // extras after the failing one.
    try {
      intent.putExtra("toId", object.getString("memberId").toString());
      intent.putExtra("auditObjectType", "101");
      intent.putExtra("firstId", presenter.activity.videoId);
      intent.putExtra("secondId", object.getString("id").toString());
      intent.putExtra("thirdId", "");
      intent.putExtra("text", object.getString("content").toString());

    } catch (JSONException e) {
      e.printStackTrace();
    }
    intent.putExtra("imgUrl", "");
    intent.putExtra("audioUrl", "");
    presenter.activity.startActivity(intent);
    dialog.dismiss();
  }
}
