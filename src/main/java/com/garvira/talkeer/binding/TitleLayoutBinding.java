/*
 * Declares the four public views of the included title bar, so parent bindings such as
 * RegisteredBinding can hold it as a child while TitleLayoutBindingImpl performs the lookup.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TitleLayoutBinding extends ViewDataBinding {
    public final Button titleBtnBacks;
    public final ImageView titleLayoutImageView;
    public final TextView titleLayoutSave;
    public final TextView titleText;

    protected TitleLayoutBinding(DataBindingComponent _bindingComponent, View _root, Button titleBtnBacks, ImageView titleLayoutImageView, TextView titleLayoutSave, TextView titleText) {
        // The 0 means the title bar observes no local fields.
        super(_bindingComponent, _root, 0);
        this.titleBtnBacks = titleBtnBacks;
        this.titleLayoutImageView = titleLayoutImageView;
        this.titleLayoutSave = titleLayoutSave;
        this.titleText = titleText;
    }
}
