/*
 * Declares the chat screen's binding type. It holds final references to sixteen views and the
 * M2mChatPresenter that a subclass binds. M2mMsgBindingImpl maps the layout and passes the views
 * to this constructor in a fixed order. Its setViewModel stores the presenter in mViewModel and
 * requests a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.member.M2mChatPresenter;

public abstract class M2mMsgBinding extends ViewDataBinding {
    public final ImageView audioButton;
    public final ImageView cameraButton;
    public final ImageView emotionButton;
    public final ListView listView;
    public final FrameLayout panelLayout;
    public final ImageView pictureButton;
    public final TextView sendText;
    public final EditText textInput;
    public final Button addButton;
    public final ImageView titleImage;
    public final TextView userHomeButton;
    public final TextView titleTimeText;
    public final TextView bonButton;
    public final ImageView profileImage;
    public final ImageView videoButton;
    public final ImageView voiceButton;
    /**
     * Read by the subclass's executeBindings; it is null until setViewModel is called.
     */
    protected M2mChatPresenter mViewModel;

    /**
     * The parameters are positional and many share a type, so swapping two ImageViews still
     * compiles but wires the wrong fields.
     */
    protected M2mMsgBinding(final DataBindingComponent bindingComponent, final View view, final ImageView audioButton, final ImageView cameraButton, final ImageView emotionButton, final ListView listView, final FrameLayout panelLayout, final ImageView pictureButton, final TextView sendText, final EditText textInput, final Button addButton, final ImageView titleImage, final TextView userHomeButton, final TextView titleTimeText, final TextView bonButton, final ImageView profileImage, final ImageView videoButton, final ImageView voiceButton) {
        // The 0 is the count of local observable fields that ViewDataBinding tracks for this
        // binding, so none are tracked.
        super(bindingComponent, view, 0);
        this.audioButton = audioButton;
        this.cameraButton = cameraButton;
        this.emotionButton = emotionButton;
        this.listView = listView;
        this.panelLayout = panelLayout;
        this.pictureButton = pictureButton;
        this.sendText = sendText;
        this.textInput = textInput;
        this.addButton = addButton;
        this.titleImage = titleImage;
        this.userHomeButton = userHomeButton;
        this.titleTimeText = titleTimeText;
        this.bonButton = bonButton;
        this.profileImage = profileImage;
        this.videoButton = videoButton;
        this.voiceButton = voiceButton;
    }

    /**
     * In M2mMsgBindingImpl this stores the presenter in mViewModel, sets dirty bit 0x1 and
     * requests a rebind.
     */
    public abstract void setViewModel(final M2mChatPresenter p0);
}
