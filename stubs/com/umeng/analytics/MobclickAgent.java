// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). No statistics are uploaded:
// page visits and reported errors go to the log, page visits with their duration in milliseconds.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static boolean debug;
    private static boolean encrypt;
    private static boolean checkDevice = true;

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void enableEncrypt(boolean enabled) {
        encrypt = enabled;
    }

    public static void setCheckDevice(boolean enabled) {
        checkDevice = enabled;
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    /** Logs the time since onPageStart of the same page; nothing when the page was not started. */
    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null && debug) {
            Log.d(TAG, "page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void onResume(Context context) {
        if (debug) {
            Log.d(TAG, "resume " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (debug) {
            Log.d(TAG, "pause " + context.getClass().getName());
        }
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error reported", error);
    }
}
