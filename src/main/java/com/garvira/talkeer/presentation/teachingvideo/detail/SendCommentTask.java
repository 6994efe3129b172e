/*
 * Posts a comment on a teaching video in the background. Once the server reports success, it hides
 * the keyboard, clears the input and reloads the video detail so the new comment appears.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.KeyboardUtil;

import org.json.JSONException;

import rx.Subscriber;

public final class SendCommentTask extends RxTask {
  final String content;
  final TeacherVideoDetailPresenter presenter;

  public SendCommentTask(TeacherVideoDetailPresenter presenter, String content) {
    this.presenter = presenter;
    this.content = content;
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    // The whole Result is passed on, because onResult casts its argument to that type.
    subscriber.onNext(SingletonCache.get(MemberInteractor.class).sendVideoComment(presenter.
                    videoData.getString("id"), content));
  }

  @Override
  public final void onResult(Object data) {
    Result result = (Result) data;
    // On failure nothing changes, so the typed text stays in the input.
    if (result.success) {
      try {
        KeyboardUtil.hideKeyboard(presenter.activity.getBinding().inputEditText);
        presenter.activity.getBinding().inputEditText.setText("");
        presenter.loadDetail(presenter.videoData.getString("id"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
