/*
 * Declares the abstract base for bindings of a video-player layout. It keeps final references to
 * the player's surface, seek bar, progress bar, controls and pay views, plus a protected
 * MyVideoPresenter that subclasses set through setVideoItem. MyVideoBinding supplies the views
 * from its mapped array and implements that setter.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.g.recording.MyVideoPresenter;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    public final RelativeLayout controlsLayout;
    public final ImageView thumbImage;
    public final ImageView payImage;
    public final Button payButton;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final SeekBar seekBar;
    /**
     * Assigned only by subclasses; MyVideoBinding reads it in executeBindings to find the activity
     * behind the pay listeners.
     */
    protected MyVideoPresenter videoItem;
    public final SurfaceView surfaceView;


    protected VideoPlayerBinding(DataBindingComponent bindingComponent, View root,
                                 RelativeLayout controlsLayout, ImageView thumbImage,
                                 ImageView payImage, Button payButton,
                                 TextView titleText, ProgressBar progressBar,
                                 SeekBar seekBar, SurfaceView surfaceView) {
        // Zero tracked observable fields means changes inside the presenter are not observed;
        // rebinding comes only from the subclass's setVideoItem or invalidateAll.
        super(bindingComponent, root, 0);
        this.controlsLayout = controlsLayout;
        this.thumbImage = thumbImage;
        this.payImage = payImage;
        this.payButton = payButton;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
    }


    public abstract void setVideoItem(MyVideoPresenter videoitem);


}
