/*
 * Abstract binding base that exposes three text fields and a submit button passed in by a subclass
 * constructor. It keeps a ChangePasswordPresenter for subclasses to set through setModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvira.talkeer.presentation.settings.ChangePasswordPresenter;

public abstract class PublishFormBinding extends ViewDataBinding {

    public final EditText nameEdit;
    public final EditText contentEdit;
    public final EditText tagEdit;
    public final Button submitButton;

    protected ChangePasswordPresenter model;

    protected PublishFormBinding(DataBindingComponent bindingComponent, View root, EditText nameEdit,
                                 EditText contentEdit, EditText tagEdit, Button submitButton) {
        // No observable fields are tracked, so presenter changes reach the views only through
        // setModel.
        super(bindingComponent, root, 0);
        this.nameEdit = nameEdit;
        this.contentEdit = contentEdit;
        this.tagEdit = tagEdit;
        this.submitButton = submitButton;
    }

    public abstract void setModel(ChangePasswordPresenter model);

}
