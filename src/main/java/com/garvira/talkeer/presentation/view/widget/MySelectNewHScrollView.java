package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.garvira.talkeer.presentation.view.activity.publicinvitation.SelectTimeTabActivity;

/**
 * Row of the timetable in SelectTimeTabActivity. The view last touched becomes the activity's
 * scrollSource and drives the other rows to its offset; inflated elsewhere it scrolls on its own.
 */
public class MySelectNewHScrollView extends HorizontalScrollView {

    SelectTimeTabActivity activity;

    public MySelectNewHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MySelectNewHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySelectNewHScrollView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof SelectTimeTabActivity) {
            activity = (SelectTimeTabActivity) context;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activity != null) {
            activity.scrollSource = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (activity != null && activity.scrollSource == this) {
            activity.scrollOthersTo(l, t);
        }
    }
}
