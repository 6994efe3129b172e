/*
 * Sends plain text to a group chat. work builds a TextMessage from content and sends it on the
 * group conversation obtained from ConnectionManager. A GroupTextCallback carries the
 * NotificationSender and the caller's Callback, and the same message is then dispatched through
 * MessageNotifier. Unlike SendToGroupTask, the message is a text message rather than a share-type
 * one.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.voice.TextMessage;
import com.garvira.talkeer.notification.Callback;
import com.garvira.talkeer.notification.GroupTextCallback;
import com.garvira.talkeer.notification.NotificationSender;
import com.tencent.imsdk.TIMConversationType;

import rx.Subscriber;

public final class SendToGroupWithTextTask extends RxTask<Void> {

    final SharePresenter presenter;
    final String groupId, content;
    final Callback callback;

    public SendToGroupWithTextTask(SharePresenter presenter, String groupId, String content, Callback callback) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
        TextMessage message = new TextMessage(content);
        ConnectionManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message.getMessage(), new GroupTextCallback(sender, callback));
        // Dispatch to MessageNotifier follows the send call directly rather than waiting for
        // GroupTextCallback.
        MessageNotifier.getInstance().dispatchMessage(message.getMessage());
    }
}
