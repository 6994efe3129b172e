/*
 * Full-screen button of the video controller: starts FullScreenActivity with the current videoUrl
 * under videoUri and a fixed tag extra. It reaches the presenter through the VideoDetailLoadTask
 * that created it, so it reads whatever videoData the latest load stored.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;

import org.json.JSONException;

final class FullScreenClickListener implements View.OnClickListener {
  final VideoDetailLoadTask task;

  FullScreenClickListener(VideoDetailLoadTask task) {
    this.task = task;
  }

  @Override
  public void onClick(View v) {
    try {
      task.presenter.activity.startActivity(new Intent(task.presenter.activity, FullScreenActivity.class).
              putExtra("videoUri", task.presenter.videoData.getString("videoUrl").toString())
              .putExtra("tag", "DynamicDetailedActivity"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
