package com.garvira.talkeer.uikit;

import android.content.Context;

import com.garvira.talkeer.uikit.config.UikitOptions;
import com.garvira.talkeer.uikit.listener.OfflineMessageListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the UI kit: holds its options and hands new IM messages to the registered offline
 * listeners.
 */
public final class UikitManager {
    private static UikitOptions options;
    private static boolean initialized;
    private static final List<OfflineMessageListener> offlineListeners = new CopyOnWriteArrayList<>();

    /**
     * Returns the options of this process, created on first use, so that they can be filled in
     * before init.
     */
    public static synchronized UikitOptions getOptions() {
        if (options == null) {
            options = new UikitOptions();
        }
        return options;
    }

    /**
     * Keeps the options and registers the message listener with the IM SDK once.
     */
    public static synchronized void init(Context context, UikitOptions uikitOptions) {
        options = uikitOptions;
        if (initialized) {
            return;
        }
        initialized = true;
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (OfflineMessageListener listener : offlineListeners) {
                    listener.onOfflineMessages(msgs);
                }
                // Other message listeners still get the messages.
                return false;
            }
        });
    }

    /**
     * A listener registered twice is kept once.
     */
    public static void registerOfflineListener(OfflineMessageListener listener) {
        if (listener != null && !offlineListeners.contains(listener)) {
            offlineListeners.add(listener);
        }
    }
}
