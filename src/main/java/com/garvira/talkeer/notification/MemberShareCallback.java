package com.garvira.talkeer.notification;

/**
 * Calls dispatchMessage(null) and then onDone, whether the IM call failed or succeeded, as
 * GroupShareCallback does.
 */
public final class MemberShareCallback extends GroupShareCallback {
    public MemberShareCallback(NotificationSender sender, Callback callback) {
        super(sender, callback);
    }
}
