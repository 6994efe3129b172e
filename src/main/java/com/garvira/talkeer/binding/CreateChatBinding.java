/*
 * Holds the create-chat screen's title, icon, name field, label and create button, plus a
 * CreateChatPresenter. The constructor only stores the views, and the abstract setViewModel leaves
 * presenter binding to CreateChatBindingImpl.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.chat.member.CreateChatPresenter;

/**
 * Abstract binding for the create-chat screen.
 */
public abstract class CreateChatBinding extends ViewDataBinding {

    public final TextView labelView;
    public final TextView titleView;
    public final Button createButton;
    public final ImageView iconView;
    public final MyEditText nameEditText;
    protected CreateChatPresenter viewModel;

    /**
     * The positional order (title, icon, name, label, create) differs from the field order.
     * CreateChatBindingImpl passes slots 4, 1, 8, 7 and 5 in this order.
     */
    protected CreateChatBinding(DataBindingComponent bindingComponent, View root, TextView title, ImageView icon, MyEditText name, TextView label, Button create) {
        super(bindingComponent, root, 0);
        this.labelView = label;
        this.titleView = title;
        this.createButton = create;
        this.iconView = icon;
        this.nameEditText = name;
    }

    public abstract void setViewModel(CreateChatPresenter viewModel);
}
