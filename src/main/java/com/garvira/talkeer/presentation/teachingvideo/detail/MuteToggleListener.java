/*
 * Click handler installed on the video controller through setFullsetOncLiner; it flips the static
 * FeatureFlags.enabled flag and the controller's play-button selection together. When the flag was
 * off, it turns on, the button is deselected and a playing video is toggled, muted and given the
 * closed-voice icon. The other branch reverses each step, with mute off and the open icon.
 * VideoDetailLoadTask reads the same flag on the next load to set the initial button state.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.util.Log;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;

final class MuteToggleListener implements View.OnClickListener {
  final VideoController controller;
  final VideoDetailLoadTask task;

  MuteToggleListener(VideoDetailLoadTask task, VideoController controller) {
    this.task = task;
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    Log.e("___________11111__________", "____________________" + controller.playButton.isSelected());
    if (!FeatureFlags.enabled) {
      controller.setOnplayButtonSelect(false);
      FeatureFlags.enabled = true;
      // Player and icon change only while the video is playing; when it is paused, only the flag
      // and the button selection change.
      if (task.presenter.activity.getBinding().videoView != null && task.presenter.activity.getBinding().videoView.isPlaying()) {
        task.presenter.activity.getBinding().videoView.togglePlay();
        task.presenter.activity.getBinding().videoView.setMute(true);
        controller.setVoiceIcon(R.drawable.voice_close);
      }
    } else {
      controller.setOnplayButtonSelect(true);
      FeatureFlags.enabled = false;
      if (task.presenter.activity.getBinding().videoView != null && task.presenter.activity.getBinding().videoView.isPlaying()) {
        task.presenter.activity.getBinding().videoView.togglePlay();
        task.presenter.activity.getBinding().videoView.setMute(false);
        controller.setVoiceIcon(R.drawable.voice_open);
      }
    }
  }
}
