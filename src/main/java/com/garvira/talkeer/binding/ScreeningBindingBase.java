/*
 * Abstract data-binding base for the screening layout. It exposes thirteen of the layout's views
 * as public final fields and holds the ScreeningPresenter. A subclass maps the views, stores the
 * presenter through setScreeningModel, and wires clicks from the presenter's activity.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.teacher.ScreeningPresenter;

public abstract class ScreeningBindingBase extends ViewDataBinding {
    public final EditText homeDialogEdit;
    public final Button chooseButton;
    public final TextView labelView;
    public final TextView countriesView;
    public final TextView resultsView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView lableTextView;
    public final TextView nearlyView;
    public final TextView submitView;
    public final TextView cancelView;
    public final Button nextButton;
    public final TextView titleView;
    /**
     * Null until a subclass's setScreeningModel assigns it; the subclass reads it during
     * executeBindings.
     */
    protected ScreeningPresenter model;

    protected ScreeningBindingBase(DataBindingComponent bindingComponent, View root, EditText homeDialogEdit, Button chooseButton, TextView labelView, TextView countriesView, TextView resultsView, ImageView leftIcon, ImageView rightIcon, TextView lableTextView, TextView nearlyView, TextView submitView, TextView cancelView, Button nextButton, TextView titleView) {
        // The 0 means no observable fields are watched, so changes inside the presenter do not by
        // themselves trigger a rebind.
        super(bindingComponent, root, 0);
        this.homeDialogEdit = homeDialogEdit;
        this.chooseButton = chooseButton;
        this.labelView = labelView;
        this.countriesView = countriesView;
        this.resultsView = resultsView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.lableTextView = lableTextView;
        this.nearlyView = nearlyView;
        this.submitView = submitView;
        this.cancelView = cancelView;
        this.nextButton = nextButton;
        this.titleView = titleView;
    }

    /**
     * ScreeningActivityBinding implements this by storing the presenter in model, setting its
     * dirty bit and scheduling a rebind.
     */
    public abstract void setScreeningModel(ScreeningPresenter screeningPresenter);
}
