/*
 * Declares the typed view holder for a player layout. Fifteen public final fields keep its
 * buttons, seek bars, texts and layouts, and viewModel holds a JoinMatchViewModel for a subclass
 * to bind. A subclass passes the views to the protected constructor and implements setViewModel.
 */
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

public abstract class ActivityPlayerBinding extends ViewDataBinding {
    public final Button recordButton;
    public final TextView recordedText;
    public final SeekBar seekBarFirst;
    public final TextView remainingText;
    public final ImageView paySecondButton;
    public final LinearLayout controlsLayout;
    public final ImageView playFirstButton;
    public final RelativeLayout hintLayout;
    public final TextView countdownText;
    public final SeekBar seekBarSecond;
    public final LinearLayout secondPartLayout;
    public final ImageView playSecondButton;
    public final TextView recordHintText;
    public final TextView titleText;
    public final ImageView payFirstButton;

    /**
     * Protected so a subclass can read it while binding; it is null until setViewModel stores a
     * model.
     */
    protected JoinMatchViewModel viewModel;

    /**
     * Arguments are assigned by name, not by field order. Several parameters share a type, for
     * example four ImageView buttons and five TextViews, so a subclass that swaps two of them
     * still compiles but puts the wrong view in each field.
     */
    protected ActivityPlayerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root
        , TextView titleText, ImageView payFirstButton, ImageView paySecondButton
        , LinearLayout controlsLayout, LinearLayout secondPartLayout, Button recordButton
        , TextView recordedText, TextView countdownText, TextView recordHintText
        , ImageView playFirstButton, SeekBar seekBarFirst, SeekBar seekBarSecond
        , TextView remainingText, ImageView playSecondButton, RelativeLayout hintLayout) {
        // The 0 tells ViewDataBinding that no local observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.recordButton = recordButton;
        this.recordedText = recordedText;
        this.seekBarFirst = seekBarFirst;
        this.remainingText = remainingText;
        this.paySecondButton = paySecondButton;
        this.controlsLayout = controlsLayout;
        this.playFirstButton = playFirstButton;
        this.hintLayout = hintLayout;
        this.countdownText = countdownText;
        this.seekBarSecond = seekBarSecond;
        this.secondPartLayout = secondPartLayout;
        this.playSecondButton = playSecondButton;
        this.recordHintText = recordHintText;
        this.titleText = titleText;
        this.payFirstButton = payFirstButton;
    }

    /**
     * Abstract so the concrete binding decides how a new JoinMatchViewModel reaches the views.
     */
    public abstract void setViewModel(JoinMatchViewModel viewModel);

}
