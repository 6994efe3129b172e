/*
 * Transparent, title-less activity that obtains screen-capture permission by launching the system
 * consent screen when it is created. Once permission is granted, it mirrors the display into a
 * ScreenCapture's image reader, schedules a frame grab and closes itself.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class ScreenShotActivity extends Activity {

    String label = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));//设置窗口背景透明
        // A dim amount of 0 keeps the content behind from being darkened, so only the consent
        // dialog is visible.
        this.getWindow().setDimAmount(0f);
        // Asks for the screen capture; the answer comes back under request code 10387.
        startActivityForResult(((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(), 10387);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the screen capture permission request
        if (requestCode == 10387) {
            if (resultCode == RESULT_OK && data != null) {
                // The granted result intent goes into ScreenCapture, whose mediaProjection and
                // imageReader are used below.
                ScreenCapture screenCapture = new ScreenCapture(this, data);
                screenCapture.listener = new ScreenCapture.Listener() {};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The virtual display uses the full screen size and the system density.
                    // AUTO_MIRROR makes it copy the default display onto the reader's surface.
                    screenCapture.virtualDisplay = screenCapture.mediaProjection.createVirtualDisplay("screen-mirror", ScreenCapture.getScreenWidth(), ScreenCapture.getScreenHeight(),
                            Resources.getSystem().getDisplayMetrics().densityDpi,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            screenCapture.imageReader.getSurface(), null, null);
                    // Waits 300 ms after the mirror display is created before the frame is taken,
                    // then closes so the caller gets its result.
                    new Handler().postDelayed(new ImageAcquireTask(screenCapture), 300L);
                    new Handler().postDelayed(this::finish, 300L);

                }
                return;
            }
            // A denied or cancelled request closes the activity without capturing anything.
            finish();
        }
    }
}
