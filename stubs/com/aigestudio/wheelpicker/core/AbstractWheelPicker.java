// Stand-in for WheelPicker (com.aigestudio.wheelpicker.core): a vertical wheel of text items. It
// scrolls with the finger, flings, settles on the item nearest the middle and reports the scroll
// state and the item it settled on.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View implements IWheelPicker {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /** Items shown at once; the middle one is the current item. */
    private static final int VISIBLE = 5;

    public interface OnWheelChangeListener {
        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int index, String data);
    }

    /** Override only what is needed. */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrollStateChanged(int state) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker tracker;
    private List<String> data = new ArrayList<>();
    private int textColor = Color.GRAY;
    private int currentTextColor = Color.BLACK;
    private float textSize;
    private int itemSpace;
    /** Scroll distance in pixels; item i is in the middle at i times the item height. */
    private int offset;
    private int current;
    private int state = SCROLL_STATE_IDLE;
    private float lastY;
    private float downY;
    private OnWheelChangeListener listener;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the items, keeping the current index where it still exists. */
    public void setData(List<String> items) {
        data = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        scroller.forceFinished(true);
        current = Math.max(0, Math.min(current, data.size() - 1));
        offset = current * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    /** In pixels. */
    public void setTextSize(float size) {
        textSize = size;
        offset = current * itemHeight();
        requestLayout();
        invalidate();
    }

    /** Space between items in pixels. */
    public void setItemSpace(int space) {
        itemSpace = space;
        offset = current * itemHeight();
        requestLayout();
        invalidate();
    }

    /** Moves to the item without telling the listener. */
    public void setCurrentIndex(int index) {
        if (data.isEmpty()) {
            return;
        }
        scroller.forceFinished(true);
        current = Math.max(0, Math.min(index, data.size() - 1));
        offset = current * itemHeight();
        invalidate();
    }

    public int getCurrentIndex() {
        return current;
    }

    public String getCurrentData() {
        return data.isEmpty() ? null : data.get(current);
    }

    private int itemHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + itemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0;
        for (String s : data) {
            widest = Math.max(widest, paint.measureText(s));
        }
        int w = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int h = itemHeight() * VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        int ih = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int first = Math.max(0, offset / ih - VISIBLE / 2 - 1);
        int last = Math.min(data.size() - 1, offset / ih + VISIBLE / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = cy + i * ih - offset;
            float distance = Math.abs(y - cy) / (ih * (VISIBLE / 2 + 1));
            paint.setColor(i == Math.round(offset / (float) ih) ? currentTextColor : textColor);
            paint.setAlpha((int) (255 * Math.max(0f, 1f - distance)));
            canvas.drawText(data.get(i), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != SCROLL_STATE_DRAGGING && Math.abs(event.getY() - downY) > touchSlop) {
                    setState(SCROLL_STATE_DRAGGING);
                }
                if (state == SCROLL_STATE_DRAGGING) {
                    offset = clamp(offset + (int) (lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                tracker.computeCurrentVelocity(1000, maxFling);
                int vy = (int) tracker.getYVelocity();
                if (state == SCROLL_STATE_DRAGGING && Math.abs(vy) > minFling) {
                    scroller.fling(0, offset, 0, -vy, 0, 0, 0, itemHeight() * (data.size() - 1));
                    scroller.setFinalY(nearest(scroller.getFinalY()));
                } else {
                    settle();
                }
                setState(SCROLL_STATE_SCROLLING);
                releaseTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                setState(SCROLL_STATE_SCROLLING);
                releaseTracker();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        } else if (state == SCROLL_STATE_SCROLLING) {
            offset = nearest(offset);
            current = offset / itemHeight();
            setState(SCROLL_STATE_IDLE);
            if (listener != null) {
                listener.onWheelSelected(current, data.get(current));
            }
            invalidate();
        }
    }

    private void settle() {
        scroller.startScroll(0, offset, 0, nearest(offset) - offset, 200);
    }

    private int nearest(int y) {
        int ih = itemHeight();
        return clamp(Math.round(y / (float) ih) * ih);
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, itemHeight() * (data.size() - 1)));
    }

    private void setState(int s) {
        if (state != s) {
            state = s;
            if (listener != null) {
                listener.onWheelScrollStateChanged(s);
            }
        }
    }

    private void releaseTracker() {
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }
}
