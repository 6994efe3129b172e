package com.garvira.talkeer.notification;

import com.garvira.talkeer.im.event.MessageNotifier;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Calls dispatchMessage(null) on both error and success; unlike the callbacks that take a
 * Callback, nothing follows.
 */
public class SendCallback implements TIMValueCallBack {
    final NotificationSender sender;
    public SendCallback(NotificationSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onError(int code, String desc) {
        MessageNotifier.getInstance().dispatchMessage(null);
    }

    @Override
    public final void onSuccess(Object o) {
        MessageNotifier.getInstance().dispatchMessage(null);
    }
}
