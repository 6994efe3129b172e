/*
 * Stores the widgets of the video recording screen in public final fields so callers can reach
 * them directly. It also keeps the presenter that a subclass's setPresenter receives. Both a
 * SurfaceView and a TextureView are kept, so either rendering surface can be handed to a player.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.RecordingVidioPresenter;

/**
 * Holds the view references for the video recording screen. Subclasses pass each view in once and
 * implement setPresenter.
 */
public abstract class VideoPlayerBaseBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final ImageView coverImage;
    public final Button playButton;
    public final LinearLayout controlLayout;
    public final RelativeLayout videoLayout;
    public final TextView titleText;
    public final SeekBar progressBar;
    public final SurfaceView surfaceView;
    public final TextureView textureView;
    /**
     * Protected, so that only a subclass's setPresenter writes it and its binding pass reads it;
     * it stays null until setPresenter is called.
     */
    protected RecordingVidioPresenter item;

    protected VideoPlayerBaseBinding(DataBindingComponent bindingComponent, View view, ImageView backImage,
                                     ImageView coverImage, Button playButton, LinearLayout controlLayout,
                                     RelativeLayout videoLayout, TextView titleText, SeekBar progressBar,
                                     SurfaceView surfaceView, TextureView textureView) {

        // 0 means no observable fields are watched. Only setPresenter causes a rebind.
        super(bindingComponent, view, 0);
        this.backImage = backImage;
        this.coverImage = coverImage;
        this.playButton = playButton;
        this.controlLayout = controlLayout;
        this.videoLayout = videoLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.surfaceView = surfaceView;
        this.textureView = textureView;
    }

    /**
     * The subclass stores the presenter and requests a rebind.
     */
    public abstract void setPresenter(RecordingVidioPresenter presenter);
}
