/*
 * Abstract data-binding base for a chat screen that holds final references to thirteen views of
 * the layout and a CustomerChatPresenter slot. A concrete subclass finds the views, passes them up
 * through the constructor in parameter order, and implements setChatModel. In CustomerChatBinding,
 * setChatModel stores the presenter and requests a rebind.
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

import com.garvira.talkeer.presentation.chat.member.CustomerChatPresenter;

public abstract class ChatLayoutBinding extends ViewDataBinding {
    public final ImageView cameraButton;
    public final ImageView emotionButton;
    public final ListView listView;
    public final FrameLayout panel;
    public final ImageView pictureButton;
    public final TextView sendText;
    public final EditText messageInput;
    public final Button backButton;
    public final ImageView titleImage;
    public final TextView saveText;
    public final TextView titleText;
    public final TextView unreadCount;
    public final ImageView voiceButton;
    /**
     * Protected so the subclass's setter and binding pass can write and read it. Nothing here
     * assigns it, so it is null until setChatModel runs.
     */
    protected CustomerChatPresenter model;

    /**
     * Stores each view as given, with no null check. Several parameters share a type, so a
     * subclass that passes two of them in swapped order still compiles.
     */
    protected ChatLayoutBinding(final DataBindingComponent bindingComponent, final View view, final ImageView cameraButton, final ImageView emotionButton, final ListView listView, final FrameLayout panel, final ImageView pictureButton, final TextView sendText, final EditText messageInput, final Button backButton, final ImageView titleImage, final TextView saveText, final TextView titleText, final TextView unreadCount, final ImageView voiceButton) {
        // Zero tells ViewDataBinding to register no observable fields, so views change only
        // through explicit rebinds.
        super(bindingComponent, view, 0);
        this.cameraButton = cameraButton;
        this.emotionButton = emotionButton;
        this.listView = listView;
        this.panel = panel;
        this.pictureButton = pictureButton;
        this.sendText = sendText;
        this.messageInput = messageInput;
        this.backButton = backButton;
        this.titleImage = titleImage;
        this.saveText = saveText;
        this.titleText = titleText;
        this.unreadCount = unreadCount;
        this.voiceButton = voiceButton;
    }

    public abstract void setChatModel(final CustomerChatPresenter p0);
}
