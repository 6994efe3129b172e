/*
 * A horizontal scroll view that keeps several views scrolling together through the hosting
 * UserTableActivity. The view the user touched last records itself as the activity's
 * primaryScroll. Only that view forwards its scroll offsets to syncScrollPosition, while any other
 * instance handles its scroll change normally. The context passed to each constructor must be that
 * activity, otherwise the cast fails.
 */
package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;

public class UserNewHScrollView extends HorizontalScrollView {

    UserTableActivity activity;

    public UserNewHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (UserTableActivity)context;
    }

    public UserNewHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (UserTableActivity)context;
    }

    public UserNewHScrollView(Context context){
        super(context);
        activity = (UserTableActivity)context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Marks this view as primary before the touch is processed, so the scroll changes this
        // touch causes are forwarded.
        activity.primaryScroll = this;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Views that are not primary do not forward their offsets. Scrolls applied to them through
        // syncScrollPosition therefore do not start another sync.
        if (activity.primaryScroll == this) {
            activity.syncScrollPosition(l, t);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
