package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round avatar with a dot at the lower right telling whether the user is online (green) or not
 * (grey), and a ring around teachers. The dot shows the user's state while ifshow_online is on (the
 * default); with it off, ifmyonline_show lets a larger dot show the signed-in user's own state.
 */
public class CircleImageViewOnline extends CircleImageView {

    private static final int ONLINE_COLOR = Color.parseColor("#4CD964");
    private static final int OFFLINE_COLOR = Color.parseColor("#BBBBBB");
    private static final int TEACHER_COLOR = Color.parseColor("#FFC600");

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showOnline = true;
    private boolean online;
    private boolean showMyOnline;
    private boolean myOnline;
    private boolean teacher;

    public CircleImageViewOnline(Context context) {
        this(context, null);
    }

    public CircleImageViewOnline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageViewOnline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(TEACHER_COLOR);
    }

    public void setIfonline(boolean online) {
        this.online = online;
        invalidate();
    }

    public void setIfshow_online(boolean show) {
        showOnline = show;
        invalidate();
    }

    public void setIfmyonline(boolean online) {
        myOnline = online;
        invalidate();
    }

    public void setIfmyonline_show(boolean show) {
        showMyOnline = show;
        invalidate();
    }

    public void setIfteacher(boolean teacher) {
        this.teacher = teacher;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = radius();
        if (radius <= 0) {
            return;
        }
        if (teacher) {
            float ring = Math.max(2f, radius / 12f);
            ringPaint.setStrokeWidth(ring);
            canvas.drawCircle(centerX(), centerY(), radius - ring / 2f, ringPaint);
        }
        if (showOnline) {
            drawDot(canvas, radius / 5f, online);
        } else if (showMyOnline) {
            drawDot(canvas, radius / 4f, myOnline);
        }
    }

    private void drawDot(Canvas canvas, float dotRadius, boolean on) {
        // On the circle, 45 degrees below the centre to the right.
        float offset = (radius() - dotRadius) * 0.7071f;
        float x = centerX() + offset;
        float y = centerY() + offset;
        dotPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
        dotPaint.setColor(on ? ONLINE_COLOR : OFFLINE_COLOR);
        canvas.drawCircle(x, y, dotRadius * 0.75f, dotPaint);
    }
}
