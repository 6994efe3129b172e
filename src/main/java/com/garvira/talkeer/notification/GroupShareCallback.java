package com.garvira.talkeer.notification;

import com.garvira.talkeer.im.event.MessageNotifier;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Calls dispatchMessage(null) and then onDone, whether the IM call failed or succeeded, ignoring
 * the error code and result.
 */
public class GroupShareCallback implements TIMValueCallBack {
    final NotificationSender sender;
    final Callback callback;

    public GroupShareCallback(NotificationSender sender, Callback callback) {
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String desc) {
        MessageNotifier.getInstance().dispatchMessage(null);
        callback.onDone();
    }

    @Override
    public final void onSuccess(Object o) {
        MessageNotifier.getInstance().dispatchMessage(null);
        callback.onDone();
    }
}
