/*
 * Abstract base for an IM chat layout that holds final references to nine views and a
 * CustomerIMPresenter slot. A subclass such as CustomerImBinding fills them from its mapped slots
 * and implements setImChatModel, which there stores the presenter and requests a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.sharing.CustomerIMPresenter;

public abstract class ImChatLayoutBinding extends ViewDataBinding
{
    public final ImageView attachImage;
    public final ListView listView;
    public final ImageView voiceButton;
    public final TextView sendText;
    public final EditText messageInput;
    public final Button backButton;
    public final ImageView titleImage;
    public final TextView titleText;
    public final TextView unreadCount;
    /**
     * Written by the subclass's setImChatModel and read once per binding pass; it is null until
     * then.
     */
    protected CustomerIMPresenter model;
    
    protected ImChatLayoutBinding(final DataBindingComponent bindingComponent, final View view, final ImageView attachImage, final ListView listView, final ImageView voiceButton, final TextView sendText, final EditText messageInput, final Button backButton, final ImageView titleImage, final TextView titleText, final TextView unreadCount) {
        // Zero registers no observable fields, so presenter changes are noticed only through
        // setImChatModel.
        super(bindingComponent, view, 0);
        this.attachImage = attachImage;
        this.listView = listView;
        this.voiceButton = voiceButton;
        this.sendText = sendText;
        this.messageInput = messageInput;
        this.backButton = backButton;
        this.titleImage = titleImage;
        this.titleText = titleText;
        this.unreadCount = unreadCount;
    }
    
    public abstract void setImChatModel(final CustomerIMPresenter p0);
}
