/*
 * Holds typed references to the views of one data-bound layout and a slot for the presenter bound
 * to it, built on the data binding library's ViewDataBinding. The views are an image, two linear
 * layouts, four text views, a grid, a title edit and a content edit. A subclass looks the views
 * up, passes them to the protected constructor in this parameter order, and implements
 * setEssayEdit. The view fields are final, so the view set is fixed once the binding is
 * constructed.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.teachingvideo.detail.TranslationPresenter;

public abstract class SendDynamicBinding3 extends android.databinding.ViewDataBinding {
    public final android.widget.ImageView imageIcon;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.TextView photoTextView;
    public final android.widget.TextView screeningLearningText;
    public final android.widget.TextView essayLabel;
    public final com.garvira.talkeer.presentation.view.widget.MyGridView dynamicGridView;
    public final com.garvira.talkeer.presentation.view.widget.MyTitleEditText titleEdit;
    public final com.garvira.framework.ui.widget.MyEditText contentEdit;
    public final android.widget.TextView nameText;
    /**
     * Protected and never assigned in this class, so writing it is left to the implementing
     * subclass; its declared type is TranslationPresenter.
     */
    protected TranslationPresenter essayEdit;
    protected SendDynamicBinding3(android.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.ImageView imageIcon
        , android.widget.LinearLayout linearLayout
        , android.widget.LinearLayout linearLayout2
        , android.widget.TextView photoTextView
        , android.widget.TextView screeningLearningText
        , android.widget.TextView essayLabel
        , com.garvira.talkeer.presentation.view.widget.MyGridView dynamicGridView
        , com.garvira.talkeer.presentation.view.widget.MyTitleEditText titleEdit
        , com.garvira.framework.ui.widget.MyEditText contentEdit
        , android.widget.TextView nameText
    ) {
        // The 0 tells ViewDataBinding that no observable fields are watched, so a new presenter
        // can reach the binding only through the setter.
        super(bindingComponent, root_, 0);
        this.imageIcon = imageIcon;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.photoTextView = photoTextView;
        this.screeningLearningText = screeningLearningText;
        this.essayLabel = essayLabel;
        this.dynamicGridView = dynamicGridView;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
        this.nameText = nameText;
    }
    /**
     * Abstract, so each concrete binding decides how the presenter is stored and when the views
     * are rebound.
     */
    public abstract void setEssayEdit(TranslationPresenter essayEdit);
}
