/*
 * Task that sends plain text to a group through NotificationSender.sendGroupText. It builds no
 * share-type message and makes no MessageNotifier dispatch, and the presenter is held but not read
 * by work.
 */
package com.garvira.talkeer.presentation.share;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

public final class MessageRequest extends RxTask<Void> {
  final ShareGroupPresenter presenter;
  final String groupId;
  final String content;

  public MessageRequest(ShareGroupPresenter presenter, String groupId,String content) {
    this.presenter = presenter;
    this.groupId = groupId;
    this.content = content;
  }

  @Override public void work(Subscriber<? super Void> subscriber) throws Throwable {
    NotificationSender api = SingletonCache.get(NotificationSender.class);
    api.sendGroupText(groupId, content);
  }
}
