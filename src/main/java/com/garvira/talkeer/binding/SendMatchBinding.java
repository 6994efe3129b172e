/*
 * Declares the view references and the SendMatchPresenter slot for a layout with a back button, a
 * title, an icon, an edit field and a submit text. SendMatchBindingImpl resolves the views and
 * implements setSendMatch, which stores the presenter in viewModel and schedules a rebind.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.d.a.match.SendMatchPresenter;

public abstract class SendMatchBinding extends android.databinding.ViewDataBinding {
    public final android.widget.TextView screeningLearningText;
    public final android.widget.EditText sendMatchEdit;
    public final android.widget.TextView sendMatchText;
    public final android.widget.Button titleBackButton;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView submitText;
    public final android.widget.TextView titleText;
    /**
     * Named viewModel but set through setSendMatch; the implementation reads its activity to build
     * click listeners.
     */
    protected SendMatchPresenter viewModel;
    protected SendMatchBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.TextView screeningLearningText
        , android.widget.EditText sendMatchEdit
        , android.widget.TextView sendMatchText
        , android.widget.Button titleBackButton
        , android.widget.ImageView iconImage
        , android.widget.TextView submitText
        , android.widget.TextView titleText
    ) {
        // No watched fields: a new presenter reaches the binding only through setSendMatch.
        super(bindingComponent, root_, 0);
        this.screeningLearningText = screeningLearningText;
        this.sendMatchEdit = sendMatchEdit;
        this.sendMatchText = sendMatchText;
        this.titleBackButton = titleBackButton;
        this.iconImage = iconImage;
        this.submitText = submitText;
        this.titleText = titleText;
    }
    public abstract void setSendMatch(SendMatchPresenter sendMatch);
}
