/*
 * Abstract base for a recording screen that keeps fourteen views passed in by a subclass
 * constructor plus a DynamicRecordingPresenter model field, leaving setModel, rebinding and
 * listener wiring to the subclass.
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

import com.garvira.talkeer.presentation.chat.DynamicRecordingPresenter;

public abstract class RecordingBinding extends ViewDataBinding {
    public final ImageView playIcon;
    public final LinearLayout recordLayout;
    public final LinearLayout recordTwoLayout;
    public final Button submitButton;
    public final TextView countText;
    public final TextView durationText;
    public final TextView lengthText;
    public final ImageView iconImage;
    public final SeekBar seekBar;
    public final SeekBar seekBarTwo;
    public final TextView lengthTextTwo;
    public final ImageView micIcon;
    public final ImageView avatarImage;
    public final RelativeLayout container;
    /**
     * SendRecordingBinding writes this in setModel and reads its view field in executeBindings.
     */
    protected DynamicRecordingPresenter model;

    /**
     * Parameters are matched by position and their order differs from the field order above: a
     * subclass must pass micIcon first and container last, and swapping two views of the same type
     * still compiles but fills the wrong fields.
     */
    protected RecordingBinding(DataBindingComponent bindingComponent, View root
        , ImageView micIcon
        , ImageView iconImage
        , LinearLayout recordLayout
        , LinearLayout recordTwoLayout
        , Button submitButton
        , TextView countText
        , TextView durationText
        , TextView lengthText
        , ImageView avatarImage
        , SeekBar seekBar
        , SeekBar seekBarTwo
        , TextView lengthTextTwo
        , ImageView playIcon
        , RelativeLayout container
        ) {
        // Zero means the base class tracks no observable fields for this binding.
        super(bindingComponent, root, 0);
        this.playIcon = playIcon;
        this.recordLayout = recordLayout;
        this.recordTwoLayout = recordTwoLayout;
        this.submitButton = submitButton;
        this.countText = countText;
        this.durationText = durationText;
        this.lengthText = lengthText;
        this.iconImage = iconImage;
        this.seekBar = seekBar;
        this.seekBarTwo = seekBarTwo;
        this.lengthTextTwo = lengthTextTwo;
        this.micIcon = micIcon;
        this.avatarImage = avatarImage;
        this.container = container;
    }
    public abstract void setModel(DynamicRecordingPresenter Model);
}
