/*
 * Holds typed references to the views of a group details screen, which has a collapsing toolbar,
 * tabs and a view pager, plus a presenter slot. The protected constructor stores each passed view
 * in a public final field. A subclass supplies the views and implements setPresenter to attach
 * click handling.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.member.GroupDataPresenter;

public abstract class GroupInfoBinding extends ViewDataBinding {

    public final TextView Bold;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final TextView subtitleText;

    public final TextView groupTitles;

    public final ImageView mycontextCover;

    public final ImageView avatarImage;

    public final TabLayout tabLayout;

    public final Button titleButnBacks;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    /**
     * The subclass reads this on each rebind to reach the activity that handles clicks.
     */
    protected GroupDataPresenter mPresenter;

    /**
     * Several parameter names differ from the fields they fill: collapseToolbar becomes
     * collapsingToolbar, grpMember becomes subtitleText, myicon becomes avatarImage, tabs becomes
     * tabLayout and viewpager becomes viewPager. The subclass's call must follow this order.
     */
    protected GroupInfoBinding(DataBindingComponent _bindingComponent, View _root
        , TextView Bold, CollapsingToolbarLayout collapseToolbar, TextView grpMember, TextView groupTitles, ImageView mycontextCover, ImageView myicon, TabLayout tabs
        , Button titleButnBacks, Toolbar toolbar, ViewPager viewpager
    ) {
        // The 0 tells the base class that this binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.Bold = Bold;
        this.collapsingToolbar = collapseToolbar;
        this.subtitleText = grpMember;
        this.groupTitles = groupTitles;
        this.mycontextCover = mycontextCover;
        this.avatarImage = myicon;
        this.tabLayout = tabs;
        this.titleButnBacks = titleButnBacks;
        this.toolbar = toolbar;
        this.viewPager = viewpager;
    }

    public abstract void setPresenter(GroupDataPresenter presenter);
}
