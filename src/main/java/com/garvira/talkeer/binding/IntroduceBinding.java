/*
 * Declares the intro screen's pager and view group, plus a protected presenter slot that a
 * subclass fills through setViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.presentation.login.IntroducePresenter;

public abstract class IntroduceBinding extends ViewDataBinding {

    public final LinearLayout viewGroup;
    public final ViewPager viewPager;

    /**
     * Read by the subclass on each rebind to reach the activity.
     */
    protected IntroducePresenter presenter;

    protected IntroduceBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
        LinearLayout viewGroup, ViewPager viewPager) {
        // The 0 is the count of observed local fields, so no field listeners are registered.
        super(_bindingComponent, _root, 0);
        this.viewGroup = viewGroup;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(IntroducePresenter presenter);
}
