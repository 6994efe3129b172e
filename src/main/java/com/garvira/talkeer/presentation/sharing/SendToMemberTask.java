/*
 * Sends a share card to one member in a one-to-one conversation and picks the message language
 * from the recipient's data. work queries getOtherDevices for the target, reads its "lang" field
 * and builds a share-type NewTypeMessage tagged "zh" or "en". It sends the message with a
 * MemberShareCallback that wraps the NotificationSender and the caller's Callback, then dispatches
 * it locally through MessageNotifier. When the lookup fails, work throws instead of sending.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.Callback;
import com.garvira.talkeer.notification.MemberShareCallback;
import com.garvira.talkeer.notification.NotificationSender;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import org.json.JSONObject;

import rx.Subscriber;

public final class SendToMemberTask extends RxTask<Void> {

    final SharePresenter presenter;
    final String targetId, content;
    final Callback callback;

    public SendToMemberTask(SharePresenter presenter,String targetId, String content, Callback callback) {
        this.presenter = presenter;
        this.targetId = targetId;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
        TIMConversation conversation = ConnectionManager.getInstance().getConversation(TIMConversationType.C2C, targetId);
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getOtherDevices(targetId);
        // If the profile lookup fails, nothing is sent and onFailure tells the callback.
        if (result.success) {
            NewTypeMessage message;
            // Chinese-speaking recipients get the "zh" variant, everyone else "en"
            if (new JSONObject(result.data.toString()).getString("lang").equals("zh")) {
                message = new NewTypeMessage(Constants.MessageType.share.name(), content, "zh");
            } else {
                message = new NewTypeMessage(Constants.MessageType.share.name(), content, "en");
            }
            conversation.sendMessage(message.getMessage(), new MemberShareCallback(sender, callback));
            MessageNotifier.getInstance().dispatchMessage(message.getMessage());
        } else {
            throw new IllegalStateException("Profile lookup failed for " + targetId);
        }
    }

    @Override
    public final void onFailure() {
        // Reports completion only; the caller's Callback gets no error detail from this path.
        callback.onDone();
    }
}
