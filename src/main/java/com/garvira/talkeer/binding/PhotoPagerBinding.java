/*
 * Abstract base for a photo pager screen binding. It exposes the pager, back button, image view
 * and title text handed in by a subclass, and keeps the PhotoPresenter that the subclass's
 * setModel stores and its executeBindings reads.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.settings.PhotoPresenter;

public abstract class PhotoPagerBinding extends ViewDataBinding {


    public final ViewPager pager;
    public final Button backButton;
    public final ImageView imageView;
    public final TextView titleText;

    protected PhotoPresenter model;

    protected PhotoPagerBinding(DataBindingComponent bindingComponent, View root, ViewPager pager, Button backButton, ImageView imageView, TextView titleText) {
        // Zero observable fields are tracked, so the views change only when setModel is called.
        super(bindingComponent, root, 0);
        this.pager = pager;
        this.backButton = backButton;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public abstract void setModel(PhotoPresenter model);

}
