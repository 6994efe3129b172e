package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.im.ImHandlerPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;
import com.tubb.smrv.SwipeMenuLayout;

public abstract class MsgCategoryItemBinding extends ViewDataBinding {
    public final CircleImageViewOnline avatar;
    public final TextView avatarButton;
    public final TextView readButton;
    public final TextView deleteButton;
    public final TextView nickname;
    public final TextView unreadCount;
    public final TextView time;
    public final LinearLayout content;
    public final LinearLayout menuRight;
    public final SwipeMenuLayout swipeMenuLayout;
    public final TextView summary;
    protected ImHandlerPresenter presenter;

    protected MsgCategoryItemBinding(DataBindingComponent _bindingComponent, View _root, CircleImageViewOnline avatar, TextView avatarButton, TextView readButton, TextView deleteButton, TextView nickname, TextView unreadCount, TextView time, LinearLayout content, LinearLayout menuRight, SwipeMenuLayout swipeMenuLayout, TextView summary) {
        super(_bindingComponent, _root, 0);
        this.avatar = avatar;
        this.avatarButton = avatarButton;
        this.readButton = readButton;
        this.deleteButton = deleteButton;
        this.nickname = nickname;
        this.unreadCount = unreadCount;
        this.time = time;
        this.content = content;
        this.menuRight = menuRight;
        this.swipeMenuLayout = swipeMenuLayout;
        this.summary = summary;
    }

    public ImHandlerPresenter getPresenter() {
        return presenter;
    }

    public abstract void setPresenter(ImHandlerPresenter presenter);
}
