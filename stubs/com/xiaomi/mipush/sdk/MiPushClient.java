// Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient). There is no push
// service, so registering gives no token; the app id and key are kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    private static String appId;
    private static String appKey;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.d("MiPushClient", "registerPush " + id + ", no push service available");
    }
}
