/*
 * An ImageView that can square itself and loads its picture with Glide from a uri string. The uri
 * and two scale flags come from XML attributes or from setters. setUri starts every load, and
 * changing a scale flag loads the stored uri again so the new scaling is used.
 */
package com.garvira.framework.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.garvira.framework.R;

public class RichImageView extends ImageView {
    private boolean squaredWithWidth;
    private boolean squaredWithHeight;
    /**
     * Last non-empty uri passed to setUri; null until one is given.
     */
    private String uri;
    private boolean centerCrop;
    private boolean fitCenter;

    public RichImageView(Context context) {
        super(context);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RichImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RichImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RichImageView);
        squaredWithWidth = arr.getBoolean(R.styleable.RichImageView_squaredWithWidth, false);
        squaredWithHeight = arr.getBoolean(R.styleable.RichImageView_squaredWithHeight, false);
        centerCrop = arr.getBoolean(R.styleable.RichImageView_centerCrop, false);
        fitCenter = arr.getBoolean(R.styleable.RichImageView_fitCenter, false);
        // Read after the scale flags so the first load already uses them; a missing attribute
        // yields null, which setUri ignores.
        setUri(arr.getString(R.styleable.RichImageView_uri));

        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width takes precedence when both flags are set; e.g. measured 200x80 with
        // squaredWithWidth becomes 200x200.
        if (squaredWithWidth) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());

        } else if (squaredWithHeight) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());

        }
    }


    /**
     * Null or empty input is ignored, and the previous uri and image stay. Every non-empty call
     * starts a new Glide load into this view, scaled by the centerCrop and fitCenter flags.
     */
    public void setUri(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            this.uri = uri;
            DrawableRequestBuilder<String> request = Glide.with(getContext()).load(uri);
            if (centerCrop) {
                request = request.centerCrop();
            }
            // With both flags set, fitCenter is added to the request after centerCrop.
            if (fitCenter) {
                request = request.fitCenter();
            }
            request.into(this);
        }
    }
    public String getUri() {
        return uri;
    }
    /**
     * Both squaring setters only ask for a new layout; the image is not reloaded.
     */
    public void setSquaredWithWidth(boolean squared) {
        this.squaredWithWidth = squared;
        requestLayout();
    }

    public void setSquaredWithHeight(boolean squared) {
        this.squaredWithHeight = squared;
        requestLayout();
    }

    /**
     * Reloads the current uri with the new scaling; before any uri was set, uri is null and only
     * the flag is stored for the next setUri.
     */
    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        setUri(uri);
    }

    public void setFitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
        setUri(uri);
    }
}
