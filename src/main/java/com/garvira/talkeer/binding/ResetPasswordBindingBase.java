/*
 * Holds the reset-password screen's confirm button, its two password fields and the presenter
 * slot. ResetPasswordBinding supplies the views and implements setPresenter.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvira.talkeer.presentation.login.ResetPwdPresenter;

public abstract class ResetPasswordBindingBase extends ViewDataBinding {
    public final EditText newPasswordEdit;
    public final EditText oldPasswordEdit;
    public final Button resetPasswordOkBtn;
    /**
     * Read by ResetPasswordBinding.executeBindings to reach resetPwdActivity.
     */
    protected ResetPwdPresenter mPresenter;

    protected ResetPasswordBindingBase(DataBindingComponent _bindingComponent, View _root, Button resetPasswordOkBtn, EditText passwordResetNewpass, EditText passwordResetPas) {
        // The 0 means no local observable fields are watched.
        super(_bindingComponent, _root, 0);
        this.resetPasswordOkBtn = resetPasswordOkBtn;
        this.newPasswordEdit = passwordResetNewpass;
        this.oldPasswordEdit = passwordResetPas;
    }

    public abstract void setPresenter(ResetPwdPresenter presenter);
}
