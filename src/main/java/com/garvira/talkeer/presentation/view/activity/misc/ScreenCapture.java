package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import java.lang.ref.SoftReference;

public final class ScreenCapture {

    private final SoftReference<Context> contextRef;

    MediaProjection mediaProjection;
    private String tag = "";

    VirtualDisplay virtualDisplay;
    Listener listener;
    ImageReader imageReader;

    /**
     * Obtains the media projection from the given permission result intent and
     * prepares a screen-sized {@link ImageReader}.
     */
    public ScreenCapture(Context context, Intent intent) {
        contextRef = new SoftReference<>(context);
        // MediaProjection and ImageReader exist only from API 21. Below that, both fields stay
        // null and the projection is never requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) contextRef.get().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            // The result code is always passed as RESULT_OK, so the intent must come from a
            // projection request the user granted.
            mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, intent);
            // The buffer matches the full system display in RGBA_8888 and holds at most one image
            // at a time.
            imageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), PixelFormat.RGBA_8888, 1);
        }
    }

    public interface Listener {
    }

    static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


}
