/*
 * Draws a bitmap scaled to fit and centred, then supports one-finger panning and two-finger pinch
 * zoom between the fit scale and four times that scale. onTouchEvent only updates shared state
 * (mode, the pan deltas, scale, scaleFactor and the pinch focus) and calls invalidate. onDraw
 * rebuilds the matrix from that state and writes the new translation and scaled size back into the
 * same fields. Modes are 1 fit, 2 zoom in, 3 zoom out and 4 pan. A touch that ends with no
 * one-finger move and no second finger lifted sends message 99999 to the handler given to
 * setHander.
 */
package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View {
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;

    /**
     * -1 in both coordinates means there is no previous pointer position, for example after
     * ACTION_UP.
     */
    private float lastX = -1;
    private float lastY = -1;
    private int viewWidth, viewHeight;
    private float scaledWidth, scaledHeight;
    /**
     * dx and dy hold the clamped pan delta for the current move, which onDraw consumes in mode 4.
     * scaleFactor is the spacing ratio of the last applied pinch step.
     */
    private float focusX, focusY, dx, dy, scaleFactor;// 缩放参照点坐标
    /**
     * Position of the bitmap's top-left corner in view coordinates. It is zero or negative
     * whenever the scaled image is larger than the view.
     */
    private float translateX, translateY; // 位移
    private float scale, minScale;// 缩放比例
    private double lastSpacing; // 初始间距

    /**
     * A tap sends its message here, so this must be set through setHander before the first tap.
     */
    Handler handler;
    boolean tapping = true;
    /**
     * 图片当前状态
     */
    private int mode = 1;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setImageBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
        // Mode 1 makes the next onDraw recompute the fit scale, centring and minScale for the new
        // bitmap.
        mode = 1;
        translateX = 0;
        translateY = 0;
        this.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cached size is refreshed only when the layout changes, and stays 0 before the first
        // layout.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting distance when the second finger lands, which gives the
                // first pinch step its baseline.
                if (event.getPointerCount() == 2) {
                    lastSpacing = getFingerSpacing(event);// 获取初始间距
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount() == 1){//单指拖动
                    tapping = false;
                    float x = event.getX();
                    float y = event.getY();
                    // The first move after a reset uses the current point as its previous point,
                    // so the first delta is 0.
                    if(lastX == -1 && lastY == -1){
                        lastX = x;
                        lastY = y;
                    }
                    mode = 4;
                    dx = x - lastX;
                    dy = y - lastY;

                    // A delta is dropped completely when it would pull the left edge past 0 or the
                    // right edge inside the view. For example, with viewWidth 1000, scaledWidth
                    // 1500, translateX -400 and dx -200: 1000 - (-600) = 1600 > 1500, so dx
                    // becomes 0.
                    if (translateX + dx > 0) {// 横向测边界
                        dx = 0;
                    } else if (viewWidth - (translateX + dx) > scaledWidth) {
                        dx = 0;
                    }

                    if (translateY + dy > 0) {// 纵向测边界
                        dy = 0;
                    } else if (viewHeight - (translateY + dy) > scaledHeight) {
                        dy = 0;
                    }
                    invalidate();
                    lastX = x;
                    lastY = y;
                }else if(event.getPointerCount() == 2){
                    float x_0 = event.getX(0);
                    float y_0 = event.getY(0);
                    float x_1 = event.getX(1);
                    float y_1 = event.getY(1);
                    focusX = (x_0 + x_1) / 2;
                    focusY = (y_0 + y_1) / 2;
                    double tmp = getFingerSpacing(event);
                    // The direction is judged against the previous move's spacing, not the spacing
                    // at pinch start.
                    if (tmp > lastSpacing) {// 两指间距变大
                        mode = 2;
                    } else {
                        mode = 3;
                    }
                    // Zoom-in steps are applied only while below the cap, and zoom-out steps only
                    // while above minScale.
                    if ((mode == 2 && scale < minScale * 4)
                            || (mode == 3 && scale > minScale)) {
                        // For example, spacing growing from 200 to 220 gives a factor of 1.1, so a
                        // scale of 1.0 becomes 1.1. The result is then clamped to the range
                        // minScale to 4 × minScale.
                        scaleFactor = (float) (tmp / lastSpacing);// 缩放比例
                        scale *= scaleFactor;
                        if (scale > minScale * 4)
                            scale = minScale * 4;
                        else if (scale < minScale)
                            scale = minScale;
                        invalidate();
                        // The baseline moves forward only when a step was applied, so any ignored
                        // movement adds into the next ratio.
                        lastSpacing = tmp;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                // tapping is still true only if no one-finger move and no two-finger lift happened
                // during this gesture.
                if(tapping)
                    handler.sendEmptyMessage(99999);
                tapping = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means one finger stays
                // down. Resetting lastX and lastY stops that finger's next move from jumping, and
                // tapping is cleared so the final lift is not taken as a tap.
                if(event.getPointerCount() == 2){
                    lastX = -1;
                    lastY = -1;
                    tapping = false;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // These locals hide the dx and dy fields. Mode 4 reaches the fields through this.dx and
        // this.dy.
        float dx = 0, dy = 0;
        switch (mode) {
            case 1:
                if (bitmap!= null) {
                    matrix.reset();
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // An image that already fits is centred at scale 1. For example, 800x600 in a
                    // 1080x1920 view gives dx 140 and dy 660.
                    if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
                        dx = (viewWidth - bitmap.getWidth()) / 2.0F;
                        dy = (viewHeight - bitmap.getHeight()) / 2.0F;
                        matrix.postTranslate(dx, dy);
                        translateX = dx;
                        translateY = dy;
                        minScale = 1;
                        scale = 1;
                        scaledWidth = bitmapWidth;
                        scaledHeight = bitmapHeight;
                    } else {
                        // Compares how many pixels each side exceeds the view by, not the ratios.
                        // For example, 2000x1000 in a 1000x1500 view has 1000 > -500, so it is
                        // fitted by width at scale 0.5 with dy = (1500 - 500) / 2 = 500.
                        if ((bitmapWidth-viewWidth) > (bitmapHeight-viewHeight)) {// 图片宽度超出比例>图片高度超出比例
                            float scale = (float) viewWidth / bitmapWidth;
                            matrix.postScale(scale, scale);
                            dy = (viewHeight - bitmapHeight * scale) / 2;
                            /*
                             * 根据屏幕宽高来调节图片显示的比例，这样显示的图片会自适应屏幕，而不会出现拉伸现象
                             */
                            matrix.postTranslate(0, dy);
                            translateY = dy;
                            minScale = scale;
                            this.scale = scale;
                        } else {
                            float scale = (float) viewHeight / bitmapHeight;
                            matrix.postScale(scale, scale);
                            dx = (viewWidth - bitmapWidth * scale) / 2;
                            /*
                             * 保存图片默认居中比例,保存位移
                             */
                            matrix.postTranslate(dx, 0);
                            translateX = dx;
                            minScale = scale;
                            this.scale = scale;
                        }

                        // Both fit branches share this step: the fitted size, at minScale, is the
                        // starting point for the pan and zoom bounds.
                        scaledWidth = bitmapWidth * minScale;
                        scaledHeight = bitmapHeight * minScale;
                    }
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
            case 2:
            case 3:
                matrix.reset();
                matrix.postScale(scale, scale);
                float scaleWidth = bitmap.getWidth() * scale;
                float scaleHeight = bitmap.getHeight() * scale;
                /*
                 * 缩放时
                 */
                if (scaledWidth < viewWidth) {
                    dx = (viewWidth - scaleWidth) / 2;
                } else {
                    // Keeps the pinch focus fixed on screen, new = focus + (old - focus) × factor.
                    // For example, translateX -100, focusX 500 and factor 1.1 give -110 - 50 =
                    // -160.
                    dx = translateX * scaleFactor + focusX * (1 - scaleFactor);
                    if (dx > 0) {
                        dx = 0;
                    } else if (viewWidth - dx > scaleWidth) {
                        dx = viewWidth - scaleWidth;
                    }
                }
                if (scaledHeight < viewHeight) {
                    dy = (viewHeight - scaleHeight) / 2;
                } else {
                    dy = translateY * scaleFactor + focusY * (1 - scaleFactor);
                    if (dy > 0) {
                        dy = 0;
                    } else if (viewHeight - dy > scaleHeight) {
                        dy = viewHeight - scaleHeight;
                    }
                }
                matrix.postTranslate(dx, dy);
                translateX = dx;
                translateY = dy;
                // Saved for the next draw's centring checks and for the pan bounds in
                // onTouchEvent.
                scaledWidth = scaleWidth;
                scaledHeight = scaleHeight;
                canvas.drawBitmap(bitmap, matrix, null);
                return;

            case 4:
                matrix.reset();
                // Adds the delta that onTouchEvent clamped to the saved translation, then stores
                // the result as the new translation.
                float x = translateX + this.dx;
                float y = translateY + this.dy;
                matrix.postScale(scale, scale);
                matrix.postTranslate(x, y);
                /*
                 * 位移保存
                 */
                translateX = x;
                translateY = y;
                canvas.drawBitmap(bitmap, matrix, null);
                return;

        }
        try{
            canvas.drawBitmap(bitmap, matrix, null);
        }catch (NullPointerException npe){
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }
    /**
     * The same handler receives every tap message, which is 99999.
     */
    public void setHander(Handler hander){
        this.handler = hander;
    }

    /*
     * 获取两指距离
     */
    private static double getFingerSpacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; offsets of 3 and 4 give 5.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }
}
