/*
 * Abstract data-binding base for the teacher screening layout. It exposes eight views as public
 * final fields and holds the ScreeningTeacherPresenter. A subclass maps the views and implements
 * setTeacherModel to store the presenter and wire clicks from its activity.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.teacher.ScreeningTeacherPresenter;

public abstract class ScreeningTeacherBindingBase extends ViewDataBinding {
    public final LinearLayout nativeLayout;
    public final ImageView checkIcon;
    public final EditText homeDialogEdit;
    public final Button resetButton;
    public final TextView professorText;
    public final TextView mothertonguesText;
    public final TextView lableText;
    public final Button submitButton;
    /**
     * Null until a subclass's setTeacherModel assigns it; the subclass reads it during
     * executeBindings.
     */
    protected ScreeningTeacherPresenter model;

    protected ScreeningTeacherBindingBase(DataBindingComponent bindingComponent, View root, LinearLayout nativeLayout, ImageView checkIcon, EditText homeDialogEdit, Button resetButton, TextView professorText, TextView mothertonguesText, TextView lableText, Button submitButton) {
        // The 0 means no observable fields are watched, so edits inside the presenter do not
        // trigger a rebind on their own.
        super(bindingComponent, root, 0);
        this.nativeLayout = nativeLayout;
        this.checkIcon = checkIcon;
        this.homeDialogEdit = homeDialogEdit;
        this.resetButton = resetButton;
        this.professorText = professorText;
        this.mothertonguesText = mothertonguesText;
        this.lableText = lableText;
        this.submitButton = submitButton;
    }

    /**
     * ScreeningTeacherBinding implements this by storing the presenter in model, setting its dirty
     * bit and scheduling a rebind.
     */
    public abstract void setTeacherModel(ScreeningTeacherPresenter screeningTeacherPresenter);
}
