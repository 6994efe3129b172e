/*
 * Draws the floating window shown for an ongoing call. For a video call (NewCallActivity.videoCall
 * == 1) it binds the remote user's stream to a new SurfaceView and blinks the zoom icon for eight
 * seconds. Otherwise it shows a chronometer that mirrors NewCallActivity.elapsedSeconds. Dragging
 * moves the window by writing into the layout params the service passed through setParams. A tap
 * removes the window, reopens NewCallActivity and stops FloatWindowService.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.server;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.NewCallActivity;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public final class SmallWindowView extends LinearLayout {

    Context context;

    private FrameLayout remoteVideoContainer;

    private ImageView zoomIcon;

    Chronometer chronometer;

    /**
     * These static sizes are written by every constructor. FloatWindowService reads them right
     * after construction to size the window.
     */
    public static int defaultWidth;

    public static int defaultHeight;

    /**
     * Shared by all instances. Zero means the status bar height has not been found yet.
     */
    private static int cachedStatusBarHeight;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private RelativeLayout smallWindowLayout;

    private float lastRawX;

    private float lastRawY;

    private float downRawX;

    private float downRawY;

    /**
     * This is the finger position inside the view at ACTION_DOWN. It is subtracted while dragging
     * so the window keeps the same spot under the finger instead of jumping its corner to it.
     */
    private float touchOffsetX;

    private float touchOffsetY;

    private boolean pressed;

    private int expandedWidth;

    private int expandedHeight;

    public SmallWindowView(Context context) {
        super(context);

        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        smallWindowLayout = (RelativeLayout) findViewById(R.id.small_window_layout);

        remoteVideoContainer = findViewById(R.id.remote_video_view_container);
        zoomIcon = findViewById(R.id.fangdaicon);
        chronometer = findViewById(R.id.chronometerdsdsds);

        if (NewCallActivity.videoCall == 1) {
            remoteVideoContainer.setVisibility(VISIBLE);
            zoomIcon.setVisibility(VISIBLE);

            // The container is cleared so only one renderer surface is attached to it.
            remoteVideoContainer.removeAllViews();
            SurfaceView surface = RtcEngine.CreateRendererView(Application.instance2);
            remoteVideoContainer.addView(surface);
            Application.instance2.getImService().rtcEngine.setupRemoteVideo(
                    new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, NewCallActivity.remoteUid));
            // Each 800 ms tick flips the zoom icon between shown and hidden with an animation.
            // onFinish hides it once the eight seconds are up.
            new CountDownTimer(8 * 1000, 800) {
                @Override
                public void onTick(long l) {
                    if (zoomIcon.getVisibility() == VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(Application.instance2, R.anim.pop_hide_anim);
                        zoomIcon.startAnimation(animation);
                        zoomIcon.setVisibility(GONE);
                    }else{
                        Animation animation = AnimationUtils.loadAnimation(Application.instance2, R.anim.popw_show_anim);
                        zoomIcon.startAnimation(animation);
                        zoomIcon.setVisibility(VISIBLE);
                    }

                }

                @Override
                public void onFinish() {
                    Animation animation = AnimationUtils.loadAnimation(Application.instance2, R.anim.pop_hide_anim);
                    zoomIcon.startAnimation(animation);
                    zoomIcon.setVisibility(GONE);
                }
            }.start();

        }else{
            remoteVideoContainer.setVisibility(GONE);
            zoomIcon.setVisibility(GONE);

            findViewById(R.id.finwefafdsvoew).setVisibility(VISIBLE);
            chronometer.start();
            // Each tick replaces the chronometer's own count with the call's elapsedSeconds. The
            // floating timer therefore shows the call length, not the time since this view was
            // made.
            chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    chronometer.setText(formatDuration(NewCallActivity.elapsedSeconds));

                    SmallWindowView.this.chronometer.setText(formatDuration(NewCallActivity.elapsedSeconds));
                    Log.e("_______missmiss_____", NewCallActivity.elapsedSeconds + "_____");
                }
            });
        }

        // The sizes come from the inflated root layout's params. Expanded and default sizes start
        // equal, so dragging does not change the window size.
        defaultWidth = smallWindowLayout.getLayoutParams().width;
        defaultHeight = smallWindowLayout.getLayoutParams().height;
        expandedWidth = smallWindowLayout.getLayoutParams().width;
        expandedHeight = smallWindowLayout.getLayoutParams().height;

    }


    /**
     * Each field is padded to two digits, and hours appear only when nonzero. For example, 3725
     * gives hours 1, remainder 125, minutes 02 and seconds 05, so "01:02:05". An input of 65 gives
     * "01:05".
     */
    public static String formatDuration(int seconds) {

        int second = seconds ;
        int hours = second / 3600;
        String hour = (second / 3600) > 9 ? "" + (second / 3600) : "0" + (second / 3600);
        second = second % 3600;
        String minute = (second / 60) > 9 ? "" + (second / 60) : "0" + (second / 60);
        second = second % 60;
        String second2 = (second) > 9 ? "" + (second) : "0" + (second);
        if (hours > 0) {
            return hour + ":" + minute + ":" + second2;
        } else {
            return minute + ":" + second2;
        }
    }

    /**
     * This must be called before the first touch, because onTouchEvent writes into these params.
     * The service passes the shared FloatWindowManager object, so position changes persist there.
     */
    public final void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                touchOffsetX = event.getX(); //触摸位置在本视图中的X坐标
                touchOffsetY = event.getY(); //触摸位置在本视图中的Y坐标

                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();  //getStatusBarHeight()对应系统状态栏的高度  RawY是触摸位置在屏幕上的坐标

                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();  //getStatusBarHeight()对应系统状态栏的高度

                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();  //getStatusBarHeight()对应系统状态栏的高度
                if (pressed) {
                    layoutParams.width = expandedWidth;
                    layoutParams.height = expandedHeight;
                    windowManager.updateViewLayout(this, layoutParams);
                } else if (!pressed) {
                    layoutParams.width = defaultWidth;
                    layoutParams.height = defaultHeight;
                    windowManager.updateViewLayout(this, layoutParams);
                }

                // Example: a finger at raw (500, 800) with a 60 px status bar and offset (20, 30)
                // gives x 480 and y 740 - 30 = 710.
                layoutParams.x = (int) (lastRawX - touchOffsetX);
                layoutParams.y = (int) (lastRawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // Movement is measured from the press to the last DOWN or MOVE position. Under 2
                // px on both axes counts as a tap: 1.5 px restores the call screen, while 3 px
                // only drags.
                float dx = Math.abs(downRawX - lastRawX);
                float dy = Math.abs(downRawY - lastRawY);
                if (dx == 0.0D && dy == 0.0D) {
                    restoreCallActivity();
                } else if (dx < 2.0F && dy < 2.0F) {
                    restoreCallActivity();
                }
                break;
        }

        // Returning true for ACTION_DOWN makes this view receive the MOVE and UP events of the
        // same gesture.
        return true;
    }

    /**
     * The window is removed first so smallWindow is null. NEW_TASK is needed because the context
     * is not an activity. The service must then be stopped, or its next tick would see smallWindow
     * null and add the window again.
     */
    private void restoreCallActivity() {
        FloatWindowManager.removeSmallWindow(getContext());
        Intent serviceIntent = new Intent(context, NewCallActivity.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(serviceIntent);

        Intent stopIntent = new Intent(getContext(), FloatWindowService.class);
        context.stopService(stopIntent);
    }

    /**
     * Reads the system status_bar_height dimen through reflection. On any failure it logs the
     * error and returns 0, so Y stays unadjusted. It retries on every call while the cached value
     * is 0.
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int resourceId = (Integer) dimenClass.getField("status_bar_height").get(dimenInstance);
                cachedStatusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cachedStatusBarHeight;
    }


}
