/*
 * Wraps IjkVideoView for full-screen use: setHostActivity is overridden with an empty body, so no
 * host activity is passed to the parent. onRelease only delegates, and both methods are final so
 * subclasses cannot change them.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

public class FullScreenIjkVideoView extends IjkVideoView {

    public FullScreenIjkVideoView(Context context) {
        super(context);
    }

    public FullScreenIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenIjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

    @Override
    public final void setHostActivity(Activity activity) {
    }
}
