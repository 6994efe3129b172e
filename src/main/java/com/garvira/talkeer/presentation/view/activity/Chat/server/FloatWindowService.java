/*
 * Runs a background service that keeps one overlay window in line with the app state.
 * onStartCommand records the mode ("1" for voice, any other value for the call window) and the
 * voice JSON, then starts a one-second timer. The timer is started only once per service lifetime.
 * Each FloatWindowTask tick runs on the timer thread and only decides what to do. View work is
 * posted to the main-thread handler, which builds the window, fills the shared layout params in
 * FloatWindowManager and adds the view. Stopping the service cancels the timer in onDestroy. It
 * also stops and removes the voice window.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.server;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.WindowManager;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.util.emoji.AppForegroundMonitor;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {

    /**
     * "1" selects the voice branch of every tick; other values take the call-window branch.
     */
    String callType = "0";
    /**
     * This holds the JSON string passed as "audiourl", not a bare URL. VoiceWindowView parses its
     * "url" field.
     */
    String audioUrl = "";

    /**
     * The handler is built on the thread that creates the service, the main thread, so posted
     * runnables add views there and not on the Timer thread.
     */
    private Handler handler = new Handler();

    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent the first call throws and the exception is caught, so both fields
        // keep their earlier values.
        try {
            callType = intent.getStringExtra("type");
            if (callType.equals("1")) {
                audioUrl = intent.getStringExtra("audiourl");
            }
        } catch (NullPointerException e) {
        }
        // Repeat starts skip this block and only change callType and audioUrl, which the next tick
        // reads. The first tick runs at once, then one runs every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new FloatWindowTask(), 0, 1000);
        }
        // If the voice window is already up, the new JSON goes straight to it and playback
        // restarts. If the window is absent, the next tick creates it with audioUrl.
        if (callType.equals("1")) {

            if (FloatWindowManager.isVoiceWindowShowing()) {
                getApplicationContext();

                if (FloatWindowManager.voiceWindow != null) {
                    FloatWindowManager.voiceWindow.startFromJson(audioUrl);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped first because stopVoicePlayback reaches the window through
        // voiceWindow, which removeVoiceWindow sets to null.
        FloatWindowManager.stopVoicePlayback();
        FloatWindowManager.removeVoiceWindow(getApplicationContext());

        FloatWindowManager.removeVoiceWindow(getApplicationContext());

        // This relies on onStartCommand having created the timer. Setting timer to null lets a
        // later start schedule a fresh one.
        timer.cancel();
        timer = null;
    }

    /**
     * Runs once a second on the Timer thread. Every view change is posted to the service handler.
     */
    final class FloatWindowTask extends TimerTask {
        @Override
        public final void run() {
            if (callType.equals("0")) {
                boolean smallWindowShowing = (FloatWindowManager.smallWindow != null ? true : false);
                if (!smallWindowShowing) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {

                            // The static application instance serves as the context, so the
                            // overlay is not tied to any activity.
                            Context appContext = Application.instance2;

                            WindowManager windowManager = FloatWindowManager.getWindowManager(appContext);
                            int width = windowManager.getDefaultDisplay().getWidth();
                            windowManager.getDefaultDisplay().getHeight();

                            if (FloatWindowManager.smallWindow == null) {
                                FloatWindowManager.smallWindow = new SmallWindowView(appContext);
                                // The params object is built once and reused. Later small windows
                                // only get new x and y values.
                                if (FloatWindowManager.smallLayoutParams == null) {
                                    FloatWindowManager.smallLayoutParams = new WindowManager.LayoutParams();
                                    // type

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                        FloatWindowManager.smallLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                                    } else {
                                        FloatWindowManager.smallLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                                    }
                                    FloatWindowManager.smallLayoutParams.format = PixelFormat.RGBA_8888;
                                    // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach
                                    // what lies behind it. FLAG_NOT_FOCUSABLE keeps key input with
                                    // the underlying app.
                                    FloatWindowManager.smallLayoutParams.flags =
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                    // With LEFT|TOP gravity, x and y are offsets of the window's
                                    // top-left corner from the screen's top-left.
                                    FloatWindowManager.smallLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                                    // These statics are set by the SmallWindowView constructor,
                                    // which ran just above, so they already hold the inflated
                                    // layout size.
                                    FloatWindowManager.smallLayoutParams.width = SmallWindowView.defaultWidth;
                                    FloatWindowManager.smallLayoutParams.height = SmallWindowView.defaultHeight;
                                }
                                // On a 1080 px wide display x becomes 1070, which puts the left
                                // edge 10 px in from the right edge.
                                FloatWindowManager.smallLayoutParams.x = width - 10;
                                FloatWindowManager.smallLayoutParams.y = 10;
                                FloatWindowManager.smallWindow.setParams(FloatWindowManager.smallLayoutParams);
                                windowManager.addView(FloatWindowManager.smallWindow, FloatWindowManager.smallLayoutParams);
                            }
                        }
                    });
                } else {
                    // This runs when the small window is already showing. Stopping the service
                    // runs onDestroy and ends the timer, but the small window stays on screen.
                    FloatWindowManager.removeVoiceWindow(getApplicationContext());
                    Intent stopIntent = new Intent(getApplicationContext(), FloatWindowService.class);
                    getApplicationContext().stopService(stopIntent);
                }
            } else {
                // The voice window is shown only while this app is in front.
                if (!isOtherAppOnTop(getApplicationContext())) {
                    boolean showing = (FloatWindowManager.isVoiceWindowShowing());
                    if (!showing) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {

                                Context applicationContext = getApplicationContext();

                                // audioUrl is read when the runnable runs, so the latest value
                                // from onStartCommand is used.
                                String audioJson = audioUrl;

                                WindowManager windowManager = FloatWindowManager.getWindowManager(applicationContext);
                                int width = windowManager.getDefaultDisplay().getWidth();
                                int height = windowManager.getDefaultDisplay().getHeight();

                                if (FloatWindowManager.voiceWindow == null) {
                                    FloatWindowManager.voiceWindow = new VoiceWindowView(applicationContext, audioJson);
                                    // x and y are set only when the params are first built.
                                    // Dragging writes into this same shared object, so a
                                    // re-created voice window opens where the last one was left.
                                    if (FloatWindowManager.voiceLayoutParams == null) {
                                        FloatWindowManager.voiceLayoutParams = new WindowManager.LayoutParams();
                                        // type

                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                            FloatWindowManager.voiceLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                                        } else {
                                            FloatWindowManager.voiceLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                                        }
                                        FloatWindowManager.voiceLayoutParams.format = PixelFormat.RGBA_8888;
                                        FloatWindowManager.voiceLayoutParams.flags =
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                        FloatWindowManager.voiceLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                                        FloatWindowManager.voiceLayoutParams.width = VoiceWindowView.defaultWidth;
                                        FloatWindowManager.voiceLayoutParams.height = VoiceWindowView.defaultHeight;
                                        // On a 1080x1920 display this gives x 1080 (left edge at
                                        // the right edge) and y 960.
                                        FloatWindowManager.voiceLayoutParams.x = width;
                                        FloatWindowManager.voiceLayoutParams.y = height / 2;
                                    }
                                    FloatWindowManager.voiceWindow.setParams(FloatWindowManager.voiceLayoutParams);
                                    windowManager.addView(FloatWindowManager.voiceWindow, FloatWindowManager.voiceLayoutParams);
                                }

                            }
                        });
                    }

                } else {
                    // Another app came to the front, so playback is stopped, the window removed
                    // and the service ended.
                    FloatWindowManager.stopVoicePlayback();
                    FloatWindowManager.removeVoiceWindow(getApplicationContext());
                    Intent stopIntent = new Intent(getApplicationContext(), FloatWindowService.class);
                    getApplicationContext().stopService(stopIntent);
                }
            }
        }
    }

    /**
     * Another app is on top once none of this app's activities has been resumed for a moment
     * while the screen is on and unlocked, as the running tasks show only this app's own on newer
     * systems. Else looks at the single top task; an empty list counts as "not another app".
     */
    public static boolean isOtherAppOnTop(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The screen-on and unlocked checks mean a dark or locked screen alone does not count as
        // another app taking over.
        if (!AppForegroundMonitor.getInstance().resumed && power.isInteractive() && !keyguard.isKeyguardLocked()) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
