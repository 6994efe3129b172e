package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Switch whose white knob sits at the left while the state is true (off) and at the right while
 * it is false (on); the track is the view's background. A tap, or a slide of the knob towards the
 * other side, clicks the view. setImageViewAdmi sets the state and tells stateListener.
 */
public class SlideButton extends View {

    public StateListener stateListener;
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean state;
    private float downX;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        knobPaint.setColor(Color.WHITE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setImageViewAdmi(boolean state) {
        this.state = state;
        invalidate();
        if (stateListener != null) {
            stateListener.onChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f - getHeight() / 12f;
        if (radius <= 0) {
            return;
        }
        float cx = state ? getHeight() / 2f : getWidth() - getHeight() / 2f;
        canvas.drawCircle(cx, getHeight() / 2f, radius, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A slide counts only towards the side the knob is not on; a tap is left to View.
            if (Math.abs(dx) > touchSlop) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (state == dx > 0) {
                    performClick();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
