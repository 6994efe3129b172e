/*
 * Removes the video from the member's favorites. work calls MemberInteractor.cancelFavorite with
 * the video id. On success, onResult shows the Unsaved toast and sets isFavorites in
 * presenter.videoData to false, so the favorite item's next tap saves directly instead of asking.
 * A failed result leaves the flag and the screen as they were.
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

final class UnsaveFavoriteTask extends RxTask {

  final TeacherVideoDetailPresenter presenter;
  final String videoId;

  UnsaveFavoriteTask(TeacherVideoDetailPresenter presenter, String videoId) {
    this.presenter = presenter;
    this.videoId = videoId;
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.get(MemberInteractor.class).cancelFavorite(videoId));
  }

  @Override
  public final void onResult(Object data) {
    Result result = (Result) data;
    if (result.success) {
      ToastUtils.showLongToastFromResource(R.string.Unsaved);
      try {
        presenter.videoData.put("isFavorites", false);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
