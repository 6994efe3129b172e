// Stand-in for the MobSDK base of ShareSDK (com.mob.MobSDK): keeps the app context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** Null before init. */
    public static Context getContext() {
        return context;
    }
}
