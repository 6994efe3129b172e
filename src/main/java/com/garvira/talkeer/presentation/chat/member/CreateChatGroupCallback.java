/*
 * Updates an existing group's name, introduction, avatar and language on the server, syncs the
 * room for the current member, and then closes the creation screen. Sync errors are caught and
 * printed, so the task still emits. onResult first clears ChatHomeActivity.needRefresh and then
 * branches on the static CreateChatsActivity.isNewChat flag.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.notification.ChatRoomRepository;
import com.garvira.talkeer.presentation.view.activity.Chat.CharEditNameActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateChatsActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateEndActivity;

import rx.Subscriber;

public final class CreateChatGroupCallback extends RxTask<String> {
  final   CreateChatPresenter presenter;

  final String groupId;
  final String groupName;

  final String introduction;
  final String faceUrl;
  final String languageId;

  public CreateChatGroupCallback( CreateChatPresenter presenter,String groupId,  String groupName, String introduction, String faceUrl, String languageId) {
    this.presenter = presenter;

    this.groupId = groupId;
    this.groupName = groupName;
    this.introduction = introduction;
    this.faceUrl = faceUrl;
    this.languageId = languageId;
  }

  @Override
  public final void work(Subscriber<? super String> subscriber) throws Throwable {

    SingletonCache.getInstance(MemberInteractor.class).updateGroup(  groupId,groupName,introduction,faceUrl,languageId);
    try {
      // The sync pairs the logged-in member id with the groupId field of the activity held by the
      // presenter.
      SingletonCache.getInstance(ChatRoomRepository.class).syncRoom(Application.instance2.getMemberId(),presenter.createChatsActivity.groupId);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // This is emitted after the sync attempt whether or not it failed, so onResult still runs.
    subscriber.onNext(null);
  }

  @Override
  public final void onResult(String result) {
    ChatHomeActivity.needRefresh = false;
    // A new chat and an edited one both end by finishing the screen; only the edit path also
    // clears the shared edited name.
    if (CreateChatsActivity.isNewChat) {

              if (result != null) {
                presenter.createChatsActivity.finish();
                presenter.createChatsActivity.startActivity(new Intent(presenter.createChatsActivity,CreateEndActivity.class));
              }else{
                presenter.createChatsActivity.finish();
              }
           }

    else{
      CharEditNameActivity.editedName="";
      presenter.createChatsActivity.finish();

    }

  }
}
