/*
 * Sends plain text to one member. work wraps content in a TextMessage and sends it on the C2C
 * conversation for targetId from ConnectionManager. A MemberTextCallback holds the
 * NotificationSender and the caller's Callback, and the message is then passed to MessageNotifier
 * for local dispatch. Unlike SendToMemberTask, there is no language lookup and no onFailure
 * override.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.voice.TextMessage;
import com.garvira.talkeer.notification.Callback;
import com.garvira.talkeer.notification.MemberTextCallback;
import com.garvira.talkeer.notification.NotificationSender;
import com.tencent.imsdk.TIMConversationType;

import rx.Subscriber;

public final class SendToMemberWithTextTask extends RxTask<Void> {

    final SharePresenter presenter;
    final String targetId, content;
    final Callback callback;

    public SendToMemberWithTextTask(SharePresenter presenter,String targetId, String content, Callback callback) {
        this.presenter = presenter;
        this.targetId = targetId;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
        TextMessage message = new TextMessage(content);
        ConnectionManager.getInstance().getConversation(TIMConversationType.C2C, targetId)
                .sendMessage(message.getMessage(), new MemberTextCallback(sender, callback));
        // Dispatch does not wait for MemberTextCallback to report the send outcome.
        MessageNotifier.getInstance().dispatchMessage(message.getMessage());
    }
}
