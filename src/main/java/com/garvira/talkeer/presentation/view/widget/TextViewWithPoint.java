package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label that can show a small red point at the upper right of its text, marking something
 * new.
 */
public class TextViewWithPoint extends TextView {

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean redPoint;

    public TextViewWithPoint(Context context) {
        this(context, null);
    }

    public TextViewWithPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pointPaint.setColor(Color.RED);
    }

    public void setRedPoint(boolean show) {
        redPoint = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!redPoint) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        Layout layout = getLayout();
        float textRight = layout != null && layout.getLineCount() > 0
                ? getCompoundPaddingLeft() + layout.getLineRight(0)
                : getWidth() - getPaddingRight() - radius * 2;
        float textTop = layout != null && layout.getLineCount() > 0
                ? getExtendedPaddingTop() + layout.getLineTop(0)
                : getPaddingTop();
        float x = Math.min(textRight + radius, getWidth() - radius);
        float y = Math.max(textTop, radius);
        canvas.drawCircle(x, y, radius, pointPaint);
    }
}
