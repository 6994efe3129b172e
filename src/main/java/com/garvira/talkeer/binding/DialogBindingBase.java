/*
 * Abstract data-binding base for a dialog layout. It keeps the five views a subclass constructor
 * passes in, and leaves storing the SelectChatPresenter and rebinding to that subclass's
 * setDialogModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.member.SelectChatPresenter;

public abstract class DialogBindingBase extends ViewDataBinding {
    public final EditText dialogEditText;
    public final TextView titleText;
    public final TextView messageText;
    public final Button confirmButton;
    public final Button cancelButton;
    /**
     * Stays null until a subclass assigns it, normally from setDialogModel.
     */
    protected SelectChatPresenter model;

    protected DialogBindingBase(DataBindingComponent bindingComponent, View root, EditText dialogEditText, TextView titleText, TextView messageText, Button confirmButton, Button cancelButton) {
        // The 0 tells ViewDataBinding that no observable fields are watched, so changes inside the
        // presenter do not by themselves cause a rebind.
        super(bindingComponent, root, 0);
        this.dialogEditText = dialogEditText;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public abstract void setDialogModel(SelectChatPresenter selectChatPresenter);
}
