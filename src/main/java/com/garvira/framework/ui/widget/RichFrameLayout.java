/*
 * A FrameLayout that can force itself square. Two flags, read from XML attributes by the attribute
 * constructors or changed by the setters, make onMeasure copy the measured width onto the height,
 * or the height onto the width, after normal FrameLayout measuring. Each setter calls
 * requestLayout so the new shape applies.
 */
package com.garvira.framework.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garvira.framework.R;

public class RichFrameLayout extends FrameLayout {
    private boolean squaredAsWidth;
    private boolean squaredAsHeight;

    /**
     * Built from code without attributes, so both flags start false.
     */
    public RichFrameLayout(Context context) {
        super(context);
    }

    public RichFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RichFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RichFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width wins if both flags are set; e.g. measured 300x120 with squaredAsWidth becomes
        // 300x300. Children keep the sizes they were measured at against the original specs.
        if (squaredAsWidth) setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        else if (squaredAsHeight) setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }

    public void setSquaredAsWidth(boolean squaredAsWidth) {
        this.squaredAsWidth = squaredAsWidth;
        requestLayout();
    }

    public void setSquaredAsHeight(boolean squaredAsHeight) {
        this.squaredAsHeight = squaredAsHeight;
        requestLayout();
    }

    /**
     * Absent attributes give false; the TypedArray is recycled right after reading.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RichFrameLayout);

        squaredAsWidth = arr.getBoolean(R.styleable.RichFrameLayout_squaredAsWidth, false);
        squaredAsHeight = arr.getBoolean(R.styleable.RichFrameLayout_squaredAsHeight, false);

        arr.recycle();
    }
}
