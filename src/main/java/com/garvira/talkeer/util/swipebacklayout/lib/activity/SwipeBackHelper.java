package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.app.Activity;

import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;

/**
 * What SwipeBackActivity keeps for swiping back: its activity and the layout the content is
 * moved into.
 */
public class SwipeBackHelper {

    public final Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }
}
