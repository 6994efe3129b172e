package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.app.Activity;
import android.os.Build;

import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;

/**
 * Makes the activity translucent when a swipe starts, so that the activity below shows through as
 * the content is dragged away.
 */
final class ActivitySwipeListener implements SwipeBackLayout.SwipeListener {
    final Activity activity;

    ActivitySwipeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
