package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.RegUserInfoPresenter;

/**
 * Holds the button, image, edit field and text view of a search view bound to a
 * RegUserInfoPresenter.
 */
public abstract class SearchBindingBase extends ViewDataBinding {
    protected RegUserInfoPresenter mItem;
    public final Button button;
    public final ImageView imageView;
    public final EditText editText;
    public final TextView textView;

    protected SearchBindingBase(android.databinding.e component, View view, Button button, ImageView imageView, EditText editText, TextView textView) {
        super(component, view, 0);
        this.button = button;
        this.imageView = imageView;
        this.editText = editText;
        this.textView = textView;
    }

    /**
     * Implementations store the presenter in mItem; this base class never reads it.
     */
    public abstract void setItem(RegUserInfoPresenter regUserInfoPresenter);
}
