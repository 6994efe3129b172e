package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.R;

import org.json.JSONException;

/**
 * Shares the loaded video with its content text and cover image. It needs detail loaded, and
 * shares nothing if content or videoCover is missing.
 */
public final class TeachingVideoShareClickListener implements View.OnClickListener {
    final TeachingVideoDetailPresenter presenter;

    public TeachingVideoShareClickListener(TeachingVideoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        //分享
        try {
            presenter.detailActivity.shareContentWithImage(
                  presenter.detailActivity.videoId,
                  presenter.detailActivity.getString(R.string.TeachingVideo),
                  presenter.detail.getString("content").toString(),
                  presenter.detail.getString("videoCover"),
                    Constants.FeedType.teachingVideo.name());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
