/*
 * Handler for the translationss_qa view on the detail screen: copies the video's own content text
 * through the activity's copyText. A missing content field prints the error and copies nothing.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import org.json.JSONException;

final class ReplyClickListener implements View.OnClickListener {
  final VideoDetailLoadTask task;

  ReplyClickListener(VideoDetailLoadTask task) {
    this.task = task;
  }

  @Override
  public void onClick(View v) {
    try {
      task.presenter.activity.copyText(task.presenter.videoData.getString("content"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
