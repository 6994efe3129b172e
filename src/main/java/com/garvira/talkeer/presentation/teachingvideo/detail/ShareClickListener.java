/*
 * Shares the current teaching video when its share view is tapped. It passes the activity's video
 * id, the subject, content and avatar read from the presenter's videoData, and the teachingVideo
 * feed type name to shareContentWithImage.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import com.garvira.framework.util.Constants;

import org.json.JSONException;

public final class ShareClickListener implements View.OnClickListener {
  final TeacherVideoDetailPresenter presenter;

  public ShareClickListener(TeacherVideoDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View v) {
    // If any of the three keys is missing, getString throws and nothing is shared.
    try {
      presenter.activity.
              shareContentWithImage(
                      presenter.activity.videoId,
                      presenter.videoData.getString("subject").toString(),
                      presenter.videoData.getString("content").toString(),
                      presenter.videoData.getString("avatar"),
                      Constants.FeedType.teachingVideo.name());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
