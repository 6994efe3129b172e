/*
 * Singleton, through InstanceCache, for sending instant messages. sendMessage posts a text as a
 * topic-type custom message over a C2C conversation on a background task and echoes it to local
 * listeners through MessageNotifier. loadChatContent hands content lookups to ContentPayloadTask.
 */
package com.garvira.talkeer.presentation.im;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ResponseCallback;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.NotificationSender;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import rx.Subscriber;

/**
 * <p>
 * 即时消息发送者.
 *
 */

public class ImMessageSender extends InstanceCache.Singleton{

   public final boolean sendMessage(final String receiverId, final String text) {
        // Messages to oneself are refused with false before any task starts; a null receiverId
        // throws here.
        if (receiverId.equals(Application.instance2.getMemberId())) {
            return false;
        }

        new RxTask<Void>() {
            @Override
            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
                ConnectionManager.getInstance();
                TIMConversation conversation = ConnectionManager.getConversation(TIMConversationType.C2C, receiverId);
                NewTypeMessage message = new NewTypeMessage(Constants.ContentType.topic.name(), text);
                conversation.sendMessage(message.getMessage(), new NotificationSender.SendCallback(sender));
                // Local listeners receive the message right after the send call, without waiting
                // for SendCallback to report the outcome.
                MessageNotifier.getInstance().dispatchMessage(message.getMessage());
            }

            @Override
            public void onSuccess() {
            }
        }.execute();


        // True only means the send task was started, not that delivery succeeded.
        return true;
    }

   /**
    * Loads the content of the given type that a chat is about; callback gets it as "getData".
    */
   public final void loadChatContent(String contentId, String type, ResponseCallback callback) {
        new ContentPayloadTask(this, type, contentId, callback).execute();
   }


}
