// Stand-in for the Heytap (OPPO) push client (com.heytap.mcssdk.PushManager). Push is supported
// only on devices of the maker; there is no push service here, so registering keeps the app key
// and reports no token.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private String appKey;
    private PushCallback callback;

    public static PushManager getInstance() {
        return instance;
    }

    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus");
    }

    public void register(Context context, String key, String secret, PushCallback cb) {
        appKey = key;
        callback = cb;
    }
}
