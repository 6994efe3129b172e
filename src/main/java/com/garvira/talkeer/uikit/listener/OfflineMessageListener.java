package com.garvira.talkeer.uikit.listener;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * Receives the IM messages that arrive while the app is registered for them, in arrival order.
 */
public interface OfflineMessageListener {
    void onOfflineMessages(List<TIMMessage> msgs);
}
