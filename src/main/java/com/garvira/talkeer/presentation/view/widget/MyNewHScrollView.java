package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;

/**
 * Row of the timetable in MyTimeTableActivity. The view last touched becomes the activity's
 * mainScrollView and drives the other rows to its offset; inflated elsewhere it scrolls on its own.
 */
public class MyNewHScrollView extends HorizontalScrollView {

    MyTimeTableActivity activity;

    public MyNewHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyNewHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyNewHScrollView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof MyTimeTableActivity) {
            activity = (MyTimeTableActivity) context;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activity != null) {
            activity.mainScrollView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (activity != null && activity.mainScrollView == this) {
            activity.scrollyTo(l, t);
        }
    }
}
