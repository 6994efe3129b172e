/*
 * Declares the views of the modify-phone layout as public final fields, together with the abstract
 * presenter setter that ModifyPhoneBinding implements. The subclass constructor supplies the views
 * from its slot array.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvira.talkeer.presentation.settings.ModifyPhonePresenter;

public abstract class ModifyPhoneBindingBase extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and read by its executeBindings.
     */
    protected ModifyPhonePresenter viewModel;

    public final EditText modifyPhonesEdit;

    public final Button setPhoneButton;

    public final EditText passwordResetEdit;

    public final Button setMobelButton;

    public final EditText registeredCodeEdit;

    protected ModifyPhoneBindingBase(DataBindingComponent bindingComponent, View view, EditText editText,
            Button button, EditText editText2, Button button2,
            EditText editText3) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(bindingComponent, view, 0);
        this.modifyPhonesEdit = editText;
        this.setPhoneButton = button;
        this.passwordResetEdit = editText2;
        this.setMobelButton = button2;
        this.registeredCodeEdit = editText3;
    }

    public abstract void setViewModel(ModifyPhonePresenter viewModel);

}
