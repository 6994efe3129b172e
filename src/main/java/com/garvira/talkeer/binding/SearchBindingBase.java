/*
 * Declares the four views of a search bar (submit button, icon, input and hint) and the
 * RegUserInfoPresenter field that an implementation sets through setPresenter().
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.RegUserInfoPresenter;

public abstract class SearchBindingBase extends ViewDataBinding {
    /**
     * Null until setPresenter() runs, since the constructor does not set it.
     */
    protected RegUserInfoPresenter item;
    public final Button submitButton;
    public final ImageView searchIcon;
    public final EditText searchInput;
    public final TextView searchHint;

    /**
     * Zero observed local fields; the views are passed positionally, in the same order as the
     * fields.
     */
    protected SearchBindingBase(android.databinding.DataBindingComponent component, View view, Button submitButton, ImageView searchIcon, EditText searchInput, TextView searchHint) {
        super(component, view, 0);
        this.submitButton = submitButton;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.searchHint = searchHint;
    }

    /**
     * Implementations store the presenter in item; this base class never reads it.
     */
    public abstract void setPresenter(RegUserInfoPresenter regUserInfoPresenter);
}
