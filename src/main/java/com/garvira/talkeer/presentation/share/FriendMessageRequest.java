/*
 * Task that sends plain text to one user through NotificationSender.sendC2cText. The groupId
 * argument is stored as userId, and the presenter is held but not read by work.
 */
package com.garvira.talkeer.presentation.share;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

public final class FriendMessageRequest extends RxTask<Void> {
  final ShareFriendPresenter presenter;
  final String userId;
  final String content;

  public FriendMessageRequest(ShareFriendPresenter presenter, String groupId,String content) {
    this.presenter = presenter;
    this.userId = groupId;
    this.content = content;
  }

  @Override public void work(Subscriber<? super Void> subscriber) throws Throwable {
    NotificationSender api = SingletonCache.get(NotificationSender.class);
    api.sendC2cText(userId, content);
  }
}
