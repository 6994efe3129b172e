/*
 * Exposes a tab layout and a view pager as public final fields and holds a ContactFendsPresenter
 * view model, whose setter each subclass must supply.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvira.talkeer.presentation.contact.presenter.ContactFendsPresenter;

public abstract class TabBindingBase extends ViewDataBinding {
    public final TabLayout mTabLayout;
    public final ViewPager mViewPager;
    protected ContactFendsPresenter mViewModel;

    protected TabBindingBase(DataBindingComponent bindingComponent, View root_, TabLayout mTabLayout, ViewPager mViewPager) {
        // 0 means no observable local fields are tracked by ViewDataBinding.
        super(bindingComponent, root_, 0);
        this.mTabLayout = mTabLayout;
        this.mViewPager = mViewPager;
    }

    public abstract void setViewModel(ContactFendsPresenter ViewModel);
}
