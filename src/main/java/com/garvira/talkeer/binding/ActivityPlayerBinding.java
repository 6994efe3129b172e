package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.match.JoinMatchViewModel;

/**
 * Holds the views of the player layout as final fields. Only the model setter is abstract, so any
 * wiring of clicks or values lives in subclasses.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView firstText;
    public final SeekBar firstSeekbar;
    public final TextView fourthText;
    public final ImageView iconImage;
    public final LinearLayout leftLayout;
    public final ImageView leftImage;
    public final RelativeLayout rootLayout;
    public final TextView secondText;
    public final SeekBar secondSeekbar;
    public final LinearLayout rightLayout;
    public final ImageView rightImage;
    public final TextView thirdText;
    public final TextView titleText;
    public final ImageView closeImage;

    /**
     * Stays null until setViewModel is called.
     */
    protected JoinMatchViewModel viewModel;

    /**
     * The parameter order differs from the field order. There are five TextViews, four ImageViews,
     * two LinearLayouts and two SeekBars, so a swapped argument still compiles but binds the wrong
     * view.
     */
    protected ActivityPlayerBinding(android.databinding.e _bindingComponent, View _root
        , TextView titleText, ImageView closeImage, ImageView iconImage
        , LinearLayout leftLayout, LinearLayout rightLayout, Button actionButton
        , TextView firstText, TextView secondText, TextView thirdText
        , ImageView leftImage, SeekBar firstSeekbar, SeekBar secondSeekbar
        , TextView fourthText, ImageView rightImage, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.firstSeekbar = firstSeekbar;
        this.fourthText = fourthText;
        this.iconImage = iconImage;
        this.leftLayout = leftLayout;
        this.leftImage = leftImage;
        this.rootLayout = rootLayout;
        this.secondText = secondText;
        this.secondSeekbar = secondSeekbar;
        this.rightLayout = rightLayout;
        this.rightImage = rightImage;
        this.thirdText = thirdText;
        this.titleText = titleText;
        this.closeImage = closeImage;
    }

    public abstract void setViewModel(JoinMatchViewModel viewModel);

}
