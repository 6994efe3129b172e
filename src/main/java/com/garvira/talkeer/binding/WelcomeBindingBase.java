/*
 * Holds the sixteen views of the welcome layout that callers reach directly, plus the
 * ThirdPartyLoginPresenter view model. A subclass maps the layout and passes the views to the
 * constructor in a fixed order; the constructor stores each one in a public final field.
 * setViewModel is abstract so each subclass can update its own dirty flags and schedule a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.ThirdPartyLoginPresenter;

public abstract class WelcomeBindingBase extends ViewDataBinding {
    public final TextView AvaContinuingText;
    public final FrameLayout freamelayout;
    public final ImageView imgaeview;
    public final ImageView imgaeview2;
    public final TextView ggTopTitle;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final LinearLayout welcomLayout;
    public final TextView welcomLogin;
    public final TextView welcomReg;
    public final LinearLayout welcomeView;
    public final Button welcomLoginBtn;
    public final Button welcomRegBtn;
    public final Button welcomTourBtn;
    /**
     * Null until a subclass's setViewModel stores it; executeBindings reads its activity field.
     */
    protected ThirdPartyLoginPresenter mViewModel;

    protected WelcomeBindingBase(DataBindingComponent bindingComponent, View root_, TextView AvaContinuingText, FrameLayout freamelayout, ImageView imgaeview, ImageView imgaeview2,
                                 TextView ggTopTitle, TextView textView10, TextView textView11, TextView textView12, TextView textView13,
                                 LinearLayout welcomLayout, TextView welcomLogin, TextView welcomReg,
                                 LinearLayout welcomeView, Button welcomLoginBtn, Button welcomRegBtn, Button welcomTourBtn) {
        // 0 means ViewDataBinding watches no observable local fields, so updates come only through
        // setViewModel.
        super(bindingComponent, root_, 0);
        this.AvaContinuingText = AvaContinuingText;
        this.freamelayout = freamelayout;
        this.imgaeview = imgaeview;
        this.imgaeview2 = imgaeview2;
        this.ggTopTitle = ggTopTitle;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.welcomLayout = welcomLayout;
        this.welcomLogin = welcomLogin;
        this.welcomReg = welcomReg;
        this.welcomeView = welcomeView;
        this.welcomLoginBtn = welcomLoginBtn;
        this.welcomRegBtn = welcomRegBtn;
        this.welcomTourBtn = welcomTourBtn;
    }

    /**
     * WelcomeBinding's version stores the model, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setViewModel(ThirdPartyLoginPresenter viewModel);
}
