// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface). There is no push service:
// init only records that the app asked for it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;
    private static boolean initialized;

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context) {
        initialized = true;
        if (debug) {
            Log.d("JPushInterface", "init for " + context.getPackageName() + ", no push service available");
        }
    }
}
