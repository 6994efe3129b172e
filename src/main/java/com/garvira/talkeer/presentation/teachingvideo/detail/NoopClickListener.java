/*
 * Click listener given to the video controller that ignores every click; the task reference is
 * held but not read.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
  final VideoDetailLoadTask task;

  NoopClickListener(VideoDetailLoadTask task) {
    this.task = task;
  }

  @Override
  public void onClick(View v) {
  }
}
