/*
 * Holds direct references to the audio player's views (text labels, image buttons, a play button,
 * three seek bars, a loading progress bar and the enclosing layouts) and a
 * CreateReadMeCommtesPresenter. A concrete subclass finds the views and passes them to the
 * protected constructor, which only stores them in the final fields. Binding the presenter is left
 * to the abstract setViewModel, so this class attaches nothing to the views itself.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.dynamic.comment.CreateReadMeCommtesPresenter;

/**
 * Abstract binding for the audio player controls.
 */
public abstract class AudioPlayerBinding extends ViewDataBinding {

    public final TextView durationText;
    public final ImageView nextButton;
    public final ImageView moreButton;
    public final TextView elapsedTimeText;
    public final ImageView favoriteButton;
    public final Button playButton;
    public final TextView timeText;
    public final ImageView downloadButton;
    public final LinearLayout controlsLayout;
    public final LinearLayout playerLayout;
    public final ImageView playIcon;
    public final TextView artistText;
    public final ImageView prevButton;
    public final TextView titleView;
    public final ImageView coverImage;
    public final RelativeLayout progressLayout;
    public final RelativeLayout playerRootLayout;
    public final ImageView listButton;
    public final ImageView repeatButton;
    public final SeekBar speedSeekBar;
    public final ImageView closeButton;
    public final SeekBar volumeSeekBar;
    public final TextView albumText;
    public final ImageView shuffleButton;
    public final ProgressBar loadingProgress;
    public final SeekBar progressSeekBar;
    /**
     * The constructor does not assign this, so it is null until subclass code stores a presenter
     * here.
     */
    protected CreateReadMeCommtesPresenter viewModel;

    /**
     * Arguments are matched by position, and their order differs from the field order, so a caller
     * must follow this parameter list. For example, progressContainer is fifth and fills
     * progressLayout, image fills coverImage, openList fills listButton and progress fills
     * loadingProgress. Swapping two views of the same type still compiles but binds the wrong
     * view.
     */
    protected AudioPlayerBinding(DataBindingComponent bindingComponent, View root, TextView duration, ImageView next, RelativeLayout progressContainer, ImageView more, LinearLayout controls, LinearLayout player, Button play, TextView elapsedTime, TextView time, ImageView favorite, ImageView download, ImageView playIcon, ImageView prev, ImageView image, ImageView openList, TextView artist, ImageView repeat, ProgressBar progress, SeekBar speedSeek, SeekBar volumeSeek, TextView title, TextView album, ImageView close, SeekBar progressSeek, ImageView shuffle, RelativeLayout playerRoot) {
        // The 0 is the base class's count of observable fields to watch, so this binding registers
        // no local field observers.
        super(bindingComponent, root, 0);
        this.durationText = duration;
        this.nextButton = next;
        this.moreButton = more;
        this.elapsedTimeText = elapsedTime;
        this.favoriteButton = favorite;
        this.playButton = play;
        this.timeText = time;
        this.downloadButton = download;
        this.controlsLayout = controls;
        this.playerLayout = player;
        this.playIcon = playIcon;
        this.artistText = artist;
        this.prevButton = prev;
        this.titleView = title;
        this.coverImage = image;
        this.progressLayout = progressContainer;
        this.playerRootLayout = playerRoot;
        this.listButton = openList;
        this.repeatButton = repeat;
        this.speedSeekBar = speedSeek;
        this.closeButton = close;
        this.volumeSeekBar = volumeSeek;
        this.albumText = album;
        this.shuffleButton = shuffle;
        this.loadingProgress = progress;
        this.progressSeekBar = progressSeek;
    }

    /**
     * Abstract: each subclass decides how storing the presenter leads to a rebind.
     */
    public abstract void setViewModel(CreateReadMeCommtesPresenter viewModel);
}
