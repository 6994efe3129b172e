/*
 * Holds the set-password screen's confirm button, its password field and the presenter slot;
 * SetPasswordBinding supplies the views and implements setPresenter.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvira.talkeer.presentation.login.SetPasswordPresenter;

public abstract class SetPasswordBindingBase extends ViewDataBinding {
    public final Button confirmButton;
    public final EditText passwordEdit;
    protected SetPasswordPresenter mPresenter;

    protected SetPasswordBindingBase(DataBindingComponent _bindingComponent, View _root, Button confirmButton, EditText passwordEdit) {
        // The 0 means no local observable fields are watched.
        super(_bindingComponent, _root, 0);
        this.confirmButton = confirmButton;
        this.passwordEdit = passwordEdit;
    }

    public abstract void setPresenter(SetPasswordPresenter presenter);
}
