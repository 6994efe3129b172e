/*
 * Holds the widgets and the presenter for the read-after-me screen binding. A subclass passes each
 * widget into the constructor, which stores it in a public final field so callers can use the
 * widgets directly. The subclass also implements setItem to store the presenter and schedule a
 * rebind. ReadAfterMeBinding attaches click listeners to backImage, coverImage, playButton,
 * listImage and avatarImage. The remaining fields are only held here for callers.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.teachingvideo.detail.ReadAfterMePresenter;

public abstract class ReadPlayerBaseBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final ImageView coverImage;
    /**
     * Several fields share one declaration; each is still assigned exactly once in the
     * constructor.
     */
    public final LinearLayout controlLayout,progressLayout;
    public final Button playButton;
    public final TextView titleText,timeText,totalTimeText;
    public final ImageView prevImage,nextImage,shareImage,likeImage,downloadImage,moreImage;
    public final TextView articleText;
    public final ImageView listImage;
    public final SeekBar mainSeekBar;
    public final SeekBar volumeSeekBar;
    public final TextView countText;
    public final ImageView avatarImage;
    public final RelativeLayout rootLayout;
    /**
     * Written by setItem; ReadAfterMeBinding reads its activity on each rebind, and a null value
     * leaves the clickable views without listeners.
     */
    protected ReadAfterMePresenter item;

    protected ReadPlayerBaseBinding(DataBindingComponent bindingComponent, View view, ImageView backImage,
                                    ImageView coverImage, LinearLayout controlLayout,LinearLayout progressLayout, Button playButton,
                                    TextView titleText,TextView timeText,TextView totalTimeText,ImageView prevImage,ImageView nextImage,
                                    ImageView shareImage,ImageView likeImage,ImageView downloadImage,ImageView moreImage,
                                    TextView articleText,ImageView listImage,SeekBar mainSeekBar,SeekBar volumeSeekBar,
                                    TextView countText,ImageView avatarImage,RelativeLayout rootLayout) {

        // No observable fields are tracked, so only setItem or invalidateAll in the subclass marks
        // the views for rebinding.
        super(bindingComponent, view, 0);
        this.backImage = backImage;
        this.coverImage = coverImage;
        this.controlLayout = controlLayout;
        this.progressLayout = progressLayout;
        this.playButton = playButton;
        this.titleText = titleText;
        this.timeText = timeText;
        this.totalTimeText = totalTimeText;
        this.prevImage = prevImage;
        this.nextImage = nextImage;
        this.shareImage = shareImage;
        this.likeImage = likeImage;
        this.downloadImage = downloadImage;
        this.moreImage = moreImage;
        this.articleText = articleText;
        this.listImage = listImage;
        this.mainSeekBar = mainSeekBar;
        this.volumeSeekBar = volumeSeekBar;
        this.countText = countText;
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
    }

    /**
     * The subclass stores the presenter, sets its dirty bit, and requests a pass rather than
     * updating views right away.
     */
    public abstract void setItem(ReadAfterMePresenter presenter);
}
