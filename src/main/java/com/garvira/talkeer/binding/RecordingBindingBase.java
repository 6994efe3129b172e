/*
 * Holds the recording screen's views as public final fields, along with the presenter field.
 * MyRecordingBinding fills the fields from its slot array and implements the abstract setter.
 * Other code can reach the seek bars, layouts and text views directly through these fields.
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

import com.garvira.talkeer.presentation.d.a.g.recording.MyRecordingPresenter;

public abstract class RecordingBindingBase extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel; its activity supplies the click targets in
     * executeBindings.
     */
    protected MyRecordingPresenter viewModel;

    public final ImageView deleteImage;

    public final ImageView deleteTwoImage;

    public final LinearLayout linearLayout;

    public final LinearLayout linearTwoLayout;

    public final Button startRecordingButton;

    public final TextView recordingTextView;

    public final TextView readAfterTextCount;

    public final TextView readMeLengthTextView;

    public final ImageView payImage;

    public final SeekBar seekBar;

    public final SeekBar seekBarTwo;

    public final TextView readMeTwoLengthTextView;

    public final ImageView payTwoImage;

    public final RelativeLayout rootRelativeLayout;

    /**
     * The parameter order is fixed here, and the subclass's casts must match it: two delete
     * images, two layouts, the button, three text views, the pay image, two seek bars, a text
     * view, the second pay image and the relative layout.
     */
    protected RecordingBindingBase(DataBindingComponent bindingComponent, View view,
            ImageView imageView, ImageView imageView2,
            LinearLayout linearLayout, LinearLayout linearLayout2,
            Button button, TextView textView, TextView textView2, TextView textView3,
            ImageView imageView3, SeekBar seekBar, SeekBar seekBar2, TextView textView4, ImageView imageView4, RelativeLayout relativeLayout) {
        // The 0 means ViewDataBinding tracks no observable fields for this binding.
        super(bindingComponent, view, 0);
        this.deleteImage = imageView;
        this.deleteTwoImage = imageView2;
        this.linearLayout = linearLayout;
        this.linearTwoLayout = linearLayout2;
        this.startRecordingButton = button;
        this.recordingTextView = textView;
        this.readAfterTextCount = textView2;
        this.readMeLengthTextView = textView3;
        this.payImage = imageView3;
        this.seekBar = seekBar;
        this.seekBarTwo = seekBar2;
        this.readMeTwoLengthTextView = textView4;
        this.payTwoImage = imageView4;
        this.rootRelativeLayout = relativeLayout;
    }

    /**
     * Implemented by MyRecordingBinding, which stores the presenter and marks the binding dirty.
     */
    public abstract void setViewModel(MyRecordingPresenter viewModel);
}
