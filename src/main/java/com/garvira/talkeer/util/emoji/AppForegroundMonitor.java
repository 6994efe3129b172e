/*
 * Tracks whether the app has gone to the background by watching the pause and resume events of
 * every activity, once register hands the singleton to the Application. Each pause posts a check
 * 500 ms later on the handler, and a resume or a later pause cancels the pending one, so a quick
 * switch between activities leaves it unrun. If the check runs with both flags still set, it
 * clears resumed and logs one message; otherwise it logs another.
 */
package com.garvira.talkeer.util.emoji;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static String TAG = AppForegroundMonitor.class.getSimpleName();
    private static AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    private final int delayMillis = 500;
    /**
     * Public flag set by every resume and cleared only by the delayed check, so it reads false
     * once the app is judged to be in the background.
     */
    public boolean resumed = false;
    private boolean paused = true;
    private Handler handler = new Handler();
    private Runnable pendingCheck;

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        resumed = true;
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        handler.postDelayed(pendingCheck = new Runnable() {
            @Override
            public void run() {
                if (resumed && paused) {
                    resumed = false;
                    Log.e("____","____________程序到了后台");
                } else {
                    Log.e("____","____________程序到了前台");
                }
            }
        }, delayMillis);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
