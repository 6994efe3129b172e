/*
 * Abstract data-binding base for a chat screen layout. It keeps final references to the screen's
 * views, such as the message list, the input field and buttons, the media icons, the record frame
 * and the panels, plus a protected presenter slot. A concrete subclass passes the views to the
 * constructor and implements setViewModel, which is the only route shown for a presenter to reach
 * mViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.detail.ChatConversationPresenter;

public abstract class ChatViewBinding extends ViewDataBinding {
    
    /**
     * Each view field is public and final, so callers reach views directly through the binding,
     * and a view cannot be replaced once the binding is built.
     */
    public final ImageView backImage;
    public final LinearLayout inputLayout;
    public final ImageView menuImage;
    public final ImageView attachImage;
    public final LinearLayout emojiLayout;
    public final ListView messageList;
    public final ImageView micImage;
    public final FrameLayout recordFrame;
    public final ImageView cameraImage;
    public final Button inputButton;
    public final EditText inputField;
    public final Button cancelButton;
    public final ImageView voiceImage;
    public final TextView statusText;
    public final TextView hintText;
    public final TextView timeText;
    public final ImageView photoImage;
    public final ImageView videoImage;
    public final LinearLayout toolbarLayout;
    public final ImageView gifImage;
    public final ImageView stickerImage;
    public final LinearLayout panelLayout;

    /**
     * Nothing in this class assigns or reads it, so it stays null until subclass code stores a
     * presenter; code reading it must handle that null case.
     */
    protected ChatConversationPresenter mViewModel;
    
    /**
     * Arguments are assigned by position, and many share a type (ImageView, TextView,
     * LinearLayout). Swapping two arguments of the same type still compiles but wires the wrong
     * view to a field.
     */
    protected ChatViewBinding(DataBindingComponent bindingComponent, View root, ImageView backImage, LinearLayout inputLayout, ImageView menuImage, ImageView attachImage, LinearLayout emojiLayout, ListView messageList, ImageView micImage, FrameLayout recordFrame, ImageView cameraImage, Button inputButton, EditText inputField, Button cancelButton, ImageView voiceImage, TextView statusText, TextView hintText, TextView timeText, ImageView photoImage, ImageView videoImage, LinearLayout toolbarLayout, ImageView gifImage, ImageView stickerImage, LinearLayout panelLayout) {
        // The 0 tells ViewDataBinding that this binding tracks no observable local fields, so it
        // registers no property-change listeners of its own.
        super(bindingComponent, root, 0);
        this.backImage = backImage;
        this.inputLayout = inputLayout;
        this.menuImage = menuImage;
        this.attachImage = attachImage;
        this.emojiLayout = emojiLayout;
        this.messageList = messageList;
        this.micImage = micImage;
        this.recordFrame = recordFrame;
        this.cameraImage = cameraImage;
        this.inputButton = inputButton;
        this.inputField = inputField;
        this.cancelButton = cancelButton;
        this.voiceImage = voiceImage;
        this.statusText = statusText;
        this.hintText = hintText;
        this.timeText = timeText;
        this.photoImage = photoImage;
        this.videoImage = videoImage;
        this.toolbarLayout = toolbarLayout;
        this.gifImage = gifImage;
        this.stickerImage = stickerImage;
        this.panelLayout = panelLayout;
    }
    public abstract void setViewModel(ChatConversationPresenter viewModel);
}
