/*
 * Holds the shared state for two overlay windows, a small call window and a voice playback window,
 * in static fields. FloatWindowService and both views read and write these fields directly. The
 * windows are added elsewhere. Each remove method detaches its view and clears the field, so a
 * null field means that window is not showing.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.server;

import android.content.Context;
import android.view.WindowManager;

public final class FloatWindowManager {
    private static WindowManager windowManager;

    static SmallWindowView smallWindow;

    static WindowManager.LayoutParams smallLayoutParams;

    static VoiceWindowView voiceWindow;

    static WindowManager.LayoutParams voiceLayoutParams;

    public static void removeVoiceWindow(Context context) {
        if (voiceWindow != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(voiceWindow);
        }

        voiceWindow = null;
    }

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(smallWindow);
        }

        smallWindow = null;
    }

    public static boolean isVoiceWindowShowing() {
        return voiceWindow != null;
    }

    /**
     * The first caller's context decides which WindowManager is cached, and later calls ignore
     * their context argument.
     */
    static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
             windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    /**
     * Only asks the window to stop. The view stays attached until removeVoiceWindow is called.
     */
    public static void stopVoicePlayback() {
        if (voiceWindow != null) {
            voiceWindow.dismissWindow();
        }

    }
}
