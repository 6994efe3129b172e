// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.ams.common.global): the app context
// given to PushServiceFactory.init.
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;

public class AmsGlobalHolder {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    /** The app's package name; null before PushServiceFactory.init. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
