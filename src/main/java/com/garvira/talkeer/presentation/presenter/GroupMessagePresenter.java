/*
 * Singleton from the instance cache that sends a topic-type message to a group conversation inside
 * an RxTask.
 */
package com.garvira.talkeer.presentation.presenter;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.notification.SendCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import rx.Subscriber;

/**
 * Group chat message sender.
 */
public class GroupMessagePresenter extends InstanceCache.Singleton {
  public final void sendGroupMessage(final String groupId, final String message) {
    new RxTask<Void>() {
      @Override
      public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        // 获取通知管理员
        NotificationSender ns = SingletonCache.getInstance(NotificationSender.class);

        // 获取会话, 构造消息, 发送消息
        ConnectionManager cm = ConnectionManager.getInstance();
        // The conversation is looked up by group id on the shared connection manager for every
        // message sent.
        TIMConversation conversation = cm.getConversation(TIMConversationType.Group, groupId);
        NewTypeMessage m = new NewTypeMessage(Constants.ContentType.topic.name(), message);
        // The send completes asynchronously, and its result goes to a SendCallback built around
        // the notification sender.
        conversation.sendMessage(m.getMessage(), new SendCallback(ns));
        // Local dispatch happens as soon as sendMessage returns, without waiting for the send
        // callback, so listeners see the message even if sending later fails.
        MessageNotifier.getInstance().dispatchMessage(m.getMessage());
      }

      @Override
      public final void onSuccess() {}
    }.execute();
  }
}
