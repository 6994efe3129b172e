/*
 * Declares the base data-binding type for a chat input menu: final references to its camera,
 * emoji, gallery, mic, voice and send controls, the input bar and a hint text, plus a presenter
 * that concrete subclasses store through setPresenter. The constructor passes 0 to
 * ViewDataBinding, so no observable fields are tracked.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.ChatViewPresenter;

public abstract class ChatMenuBinding extends ViewDataBinding
{
    public final ImageView cameraButton;
    public final ImageView emojiButton;
    public final ImageView galleryButton;
    public final TextView hintText;
    public final LinearLayout inputBar;
    public final ImageView micButton;
    public final Button sendButton;
    public final ImageView voiceButton;
    protected ChatViewPresenter presenter;

    protected ChatMenuBinding(DataBindingComponent bindingComponent, View view, ImageView camera, ImageView emoji, ImageView gallery, LinearLayout hintstiptext, Button message_input, ImageView voice_button_left, ImageView voice_button_right, TextView message_leavetext)
    {
        // Arguments are assigned by position, not by name: hintstiptext becomes inputBar,
        // message_input becomes sendButton and message_leavetext becomes hintText.
        super(bindingComponent, view, 0);
        this.cameraButton = camera;
        this.emojiButton = emoji;
        this.galleryButton = gallery;
        this.inputBar = hintstiptext;
        this.sendButton = message_input;
        this.micButton = voice_button_left;
        this.voiceButton = voice_button_right;
        this.hintText = message_leavetext;
    }

    public abstract void setPresenter(ChatViewPresenter presenter);
}
