/*
 * Declares the views and the presenter slot of the password reset validation screen. Presenter
 * wiring is left to a subclass that implements setPresenter.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.ForgetPwdValidationPresenter;

public abstract class ForgetPwdValidationBinding extends ViewDataBinding {

    public final TextView validationContextText;
    public final Button resendButton;
    public final EditText validationCodeEdit;
    public final Button nextButton;

    /**
     * Protected so the implementing subclass can store it and read it during rebinds.
     */
    protected ForgetPwdValidationPresenter presenter;

    protected ForgetPwdValidationBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
        TextView validationContextText, Button resendButton, EditText validationCodeEdit,
        Button nextButton) {
        // The 0 is the count of observed local fields, so the base class registers no field
        // listeners for this binding.
        super(_bindingComponent, _root, 0);
        this.validationContextText = validationContextText;
        this.resendButton = resendButton;
        this.validationCodeEdit = validationCodeEdit;
        this.nextButton = nextButton;
    }

    /**
     * The implementation in this package stores the presenter, sets a dirty bit and requests a
     * rebind.
     */
    public abstract void setPresenter(ForgetPwdValidationPresenter presenter);
}
