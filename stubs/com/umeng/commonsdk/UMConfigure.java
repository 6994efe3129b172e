// Stand-in for Umeng's common setup (com.umeng.commonsdk.UMConfigure): keeps the app key; nothing
// is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static int deviceType;
    private static boolean logEnabled;

    public static void init(Context context, int type, String key) {
        deviceType = type;
        appKey = key;
        if (logEnabled) {
            Log.d("UMConfigure", "init " + key + " for device type " + type);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
