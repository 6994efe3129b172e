/*
 * Holds typed references to the views of a group chat screen, plus a presenter slot that a
 * subclass fills. A subclass passes the inflated views to the protected constructor, which stores
 * each one in a public final field. The subclass also implements setPresenter to attach click
 * handling. Callers reach the views through these fields rather than by looking them up.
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

import com.garvira.talkeer.presentation.chat.member.GroupMessagePresenter;

public abstract class GroupChatBinding extends ViewDataBinding {

    public final ImageView btnPhoto;

    public final ImageView emotionButton;

    public final ListView messageList;

    public final FrameLayout panel;

    public final ImageView pictrueChatRec;

    public final TextView sendButton;

    public final EditText messageInput;

    public final Button titleBtnBacks;

    public final ImageView titleLayoutImageView;

    public final TextView titleLayoutSave;

    public final TextView titleText;

    public final TextView extraButton;

    public final ImageView voiceButton;

    /**
     * The subclass reads this on each rebind to find the activity whose methods handle clicks.
     */
    protected GroupMessagePresenter mPresenter;

    /**
     * Several parameter names differ from the fields they fill: btnTakePhoto becomes
     * emotionButton, listView becomes messageList, pictureChatSend becomes sendButton,
     * speakChatContent becomes messageInput, txtExtra becomes extraButton and voiceChatRecs
     * becomes voiceButton. The subclass's call must follow this argument order.
     */
    protected GroupChatBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView btnPhoto, ImageView btnTakePhoto, ListView listView, FrameLayout panel, ImageView pictrueChatRec, TextView pictureChatSend, EditText speakChatContent
        , Button titleBtnBacks, ImageView titleLayoutImageView, TextView titleLayoutSave, TextView titleText, TextView txtExtra, ImageView voiceChatRecs
    ) {
        // The 0 tells the data binding base class that this binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.btnPhoto = btnPhoto;
        this.emotionButton = btnTakePhoto;
        this.messageList = listView;
        this.panel = panel;
        this.pictrueChatRec = pictrueChatRec;
        this.sendButton = pictureChatSend;
        this.messageInput = speakChatContent;
        this.titleBtnBacks = titleBtnBacks;
        this.titleLayoutImageView = titleLayoutImageView;
        this.titleLayoutSave = titleLayoutSave;
        this.titleText = titleText;
        this.extraButton = txtExtra;
        this.voiceButton = voiceChatRecs;
    }

    public abstract void setPresenter(GroupMessagePresenter presenter);
}
