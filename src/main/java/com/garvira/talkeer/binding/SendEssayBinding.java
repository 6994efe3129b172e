/*
 * Declares the view references and the EssayPresenter slot for a layout with an image, a title
 * edit, a content edit, a grid and several text labels. SendEssayBindingImpl, below, resolves
 * these views from the inflated layout and passes them to the protected constructor in this
 * parameter order. It also implements setEssay, which stores the presenter and schedules a
 * rebinding.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.teachingvideo.detail.EssayPresenter;

public abstract class SendEssayBinding extends android.databinding.ViewDataBinding {
    public final android.widget.ImageView imageIcon;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.TextView photoTextView;
    public final android.widget.TextView screeningLearningText;
    public final android.widget.TextView essayLabel;
    public final com.garvira.talkeer.presentation.view.widget.MyGridView dynamicGridView;
    public final com.garvira.framework.ui.widget.MyEditText contentEdit;
    public final android.widget.TextView essayCountText;
    public final com.garvira.talkeer.presentation.view.widget.MyTitleEditText titleEdit;
    public final android.widget.TextView nameText;
    /**
     * Read by SendEssayBindingImpl.executeBindings to reach the presenter's activity; while it is
     * null, no click handlers are attached.
     */
    protected EssayPresenter essay;
    protected SendEssayBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.ImageView imageIcon
        , android.widget.LinearLayout linearLayout
        , android.widget.TextView photoTextView
        , android.widget.TextView screeningLearningText
        , android.widget.TextView essayLabel
        , com.garvira.talkeer.presentation.view.widget.MyGridView dynamicGridView
        , com.garvira.framework.ui.widget.MyEditText contentEdit
        , android.widget.TextView essayCountText
        , com.garvira.talkeer.presentation.view.widget.MyTitleEditText titleEdit
        , android.widget.TextView nameText
    ) {
        // Zero watched fields: the binding learns of a new presenter only through setEssay, never
        // by observing it.
        super(bindingComponent, root_, 0);
        this.imageIcon = imageIcon;
        this.linearLayout = linearLayout;
        this.photoTextView = photoTextView;
        this.screeningLearningText = screeningLearningText;
        this.essayLabel = essayLabel;
        this.dynamicGridView = dynamicGridView;
        this.contentEdit = contentEdit;
        this.essayCountText = essayCountText;
        this.titleEdit = titleEdit;
        this.nameText = nameText;
    }
    /**
     * Callers set the presenter after construction; until then executeBindings binds null
     * listeners.
     */
    public abstract void setEssay(EssayPresenter essay);
}
