package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.contact.presenter.SendDynamicPresenter;
import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.view.widget.MyGridView;

public abstract class SendDynamicBinding extends ViewDataBinding {
    public final LinearLayout mediaToolbar;
    public final LinearLayout keyboardToolbar;
    public final TextView addHintText;
    public final TextView photoLabel;
    public final TextView videoLabel;
    public final TextView voiceLabel;
    public final ImageView avatarView;
    public final ImageView playButton;
    public final ImageView slideIconView;
    public final ImageView viewImgLayout;
    public final TextView audioLengthText;
    public final LinearLayout audioLayout;
    public final MyGridView mediaGrid;
    public final MyEditText contentEdit;
    public final LinearLayout rootLayout;
    public final ImageView slideHintView;
    public final TextView nicknameView;
    public final SeekBar seekBar;
    protected SendDynamicPresenter model;

    protected SendDynamicBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout mediaToolbar, LinearLayout keyboardToolbar, TextView addHintText, TextView photoLabel, TextView videoLabel, TextView voiceLabel, ImageView avatarView, ImageView playButton, ImageView slideIconView, ImageView viewImgLayout, TextView audioLengthText, LinearLayout audioLayout, MyGridView mediaGrid, MyEditText contentEdit, LinearLayout rootLayout, ImageView slideHintView, TextView nicknameView, SeekBar seekBar) {
        super(_bindingComponent, _root, 0);
        this.mediaToolbar = mediaToolbar;
        this.keyboardToolbar = keyboardToolbar;
        this.addHintText = addHintText;
        this.photoLabel = photoLabel;
        this.videoLabel = videoLabel;
        this.voiceLabel = voiceLabel;
        this.avatarView = avatarView;
        this.playButton = playButton;
        this.slideIconView = slideIconView;
        this.viewImgLayout = viewImgLayout;
        this.audioLengthText = audioLengthText;
        this.audioLayout = audioLayout;
        this.mediaGrid = mediaGrid;
        this.contentEdit = contentEdit;
        this.rootLayout = rootLayout;
        this.slideHintView = slideHintView;
        this.nicknameView = nicknameView;
        this.seekBar = seekBar;
    }

    public abstract void setViewModel(SendDynamicPresenter model);
}
