/*
 * Task that posts a share-type message to a group conversation obtained from ConnectionManager,
 * then passes the same message to MessageNotifier. Unlike the C2C invite, it does no language
 * lookup and uses the two-argument NewTypeMessage constructor.
 */
package com.garvira.talkeer.presentation.share;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.notification.NotificationSenderShareToGroupCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import rx.Subscriber;

public final class InviteRequest extends RxTask<Void> {
  final ShareGroupPresenter presenter;
  final String groupId;
  final String content;

  public InviteRequest(ShareGroupPresenter presenter, String groupId,String content) {
    this.presenter = presenter;
    this.groupId = groupId;
    this.content = content;
  }

  @Override public void work(Subscriber<? super Void> subscriber) throws Throwable {
    // The sender is fetched only to build the callback, whereas MessageRequest calls it directly.
    NotificationSender api = SingletonCache.get(NotificationSender.class);
    String groupId=this.groupId;
    String content=this.content;
    ConnectionManager connManager = ConnectionManager.getInstance();
    // The conversation is fetched as Group type for groupId; the C2C variant makes the same call
    // with a user id.
    TIMConversation conversation = connManager.getConversation(TIMConversationType.Group, groupId);
    NewTypeMessage message = new NewTypeMessage(Constants.ContentType.share.name(), content);
    // The send outcome goes to the NotificationSenderShareToGroupCallback callback built on the cached sender.
    conversation.sendMessage(message.getMessage(), new NotificationSenderShareToGroupCallback(api));
    // Dispatch runs right after sendMessage is called, without waiting for the callback.
    MessageNotifier.getInstance().dispatchMessage(message.getMessage());
  }
}
