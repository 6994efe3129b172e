/*
 * Saves the video as a favorite for the current member. work sends the video id and type to
 * MemberInteractor.saveFavorite. On success, onResult shows the Saved toast and sets isFavorites
 * in presenter.videoData to true, so the next tap on the favorite item opens the unsave dialog. A
 * failed result changes nothing.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;

import rx.Subscriber;

final class SaveFavoriteTask extends RxTask {
  final String type;
  final String videoId;
  final TeacherVideoDetailPresenter presenter;

  SaveFavoriteTask(TeacherVideoDetailPresenter presenter, String videoId, String type) {
    this.presenter = presenter;
    this.videoId = videoId;
    this.type = type;
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.get(MemberInteractor.class).saveFavorite(videoId, type));
  }

  @Override
  public final void onResult(Object data) {
    Result result = (Result) data;
    if (result.success) {
      ToastUtils.showLongToastFromResource(R.string.Saved);
      try {
        presenter.videoData.put("isFavorites", true);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
