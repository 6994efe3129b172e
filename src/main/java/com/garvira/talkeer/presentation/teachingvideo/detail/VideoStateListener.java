/*
 * Player callbacks for the detail screen's video view; only onPrepared acts, storing the binding's
 * video view in presenter.videoView so that field becomes non-null once a video is prepared. The
 * other callbacks are empty.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;

final class VideoStateListener implements VideoListener {
  final VideoDetailLoadTask task;

  VideoStateListener(VideoDetailLoadTask task) {
    this.task = task;
  }

  @Override
  public void onVideoStarted() {

  }

  @Override
  public void onVideoPaused() {

  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onError() {

  }

  @Override
  public void onInfo(int width, int height) {

  }

  @Override
  public void onPrepared() {
    task.presenter.videoView = task.presenter.activity.getBinding().videoView;
  }
}
