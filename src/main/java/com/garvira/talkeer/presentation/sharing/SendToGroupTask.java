/*
 * Posts a share card into a group chat. work wraps the content in a share-type NewTypeMessage,
 * sends it through the group conversation obtained from ConnectionManager, and then hands the same
 * message to MessageNotifier for local dispatch. The send outcome reaches the caller's Callback
 * through a GroupShareCallback that also holds the NotificationSender singleton, and work emits no
 * value.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.Callback;
import com.garvira.talkeer.notification.GroupShareCallback;
import com.garvira.talkeer.notification.NotificationSender;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import rx.Subscriber;

public final class SendToGroupTask extends RxTask<Void> {

    final SharePresenter presenter;
    final String groupId, content;
    final Callback callback;

    public SendToGroupTask(SharePresenter presenter, String groupId, String content, Callback callback) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
        TIMConversation conversation = ConnectionManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        NewTypeMessage message = new NewTypeMessage(Constants.MessageType.share.name(), content);
        conversation.sendMessage(message.getMessage(), new GroupShareCallback(sender, callback));
        // Local dispatch follows directly after sendMessage is called and does not wait for
        // GroupShareCallback to report the outcome.
        MessageNotifier.getInstance().dispatchMessage(message.getMessage());
    }


}
