/*
 * Sends the group creation request in work(). In onResult it either closes the creation screen and
 * opens the completion screen with the new group's id, or hides the progress indicator and toasts
 * the server's error text. Both paths need the presenter's createChatsActivity to be set.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Chat.CharEditNameActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateEndActivity;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Creates a group on the server from name, introduction, avatar URL and languageId.
 */
public final class CreateChatCallback extends RxTask<Result> {
  final CreateChatPresenter presenter;
  final String groupName;

   final String introduction;
   final String faceUrl;
   final String languageId;
  public CreateChatCallback(CreateChatPresenter presenter,String groupName,
                            String introduction,
                            String faceUrl,
                            String languageId) {
    this.presenter = presenter;
    this.groupName=groupName;
    this.introduction=introduction;
    this.faceUrl=faceUrl;
    this.languageId=languageId;

  }

  @Override
  public final void work(Subscriber<? super Result> subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createGroup( groupName,
             introduction,
             faceUrl,
             languageId));
  }

  @Override
  public final void onResult(Result res) {
    // On success the reply data is the new group id, passed to CreateEndActivity as the "id"
    // extra.
    if (res.success){
      presenter.createChatsActivity.finish();
      presenter.createChatsActivity.dismissProgress();
      // Resets the static edited name shared with CharEditNameActivity.
      CharEditNameActivity.editedName="";
      presenter.createChatsActivity.startActivity(new Intent(presenter.createChatsActivity,CreateEndActivity.class).putExtra("id",res.data.toString()));

    }else {
      presenter.createChatsActivity.dismissProgress();
      try {
        // The failure data must be a JSON object with an ErrorInfo string; otherwise the exception
        // is printed and no toast appears.
        ToastUtils.showLongToast(new JSONObject(res.data.toString()).getString("ErrorInfo"));
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }

  }
}
