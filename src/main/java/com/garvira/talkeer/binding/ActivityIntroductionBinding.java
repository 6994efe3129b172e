/*
 * Declares the typed view holder for an introduction screen on top of ViewDataBinding. Each public
 * final field keeps one view from the inflated hierarchy, and viewModel holds the
 * IntroductionPresenter that a subclass reads when it binds. A concrete subclass passes every view
 * to the protected constructor and implements setViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.teacher.IntroductionPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;

public abstract class ActivityIntroductionBinding extends ViewDataBinding {
    public final ImageView activityMycontextLeft;
    public final ImageView activityMycontextRight;
    public final CollapsingToolbarLayout collapseToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView focusText;
    public final TextView addFriendsText;
    public final ImageView jiaoxueyuyan;
    public final ImageView coverImage;
    public final CircleImageViewOnline avatarImage;
    public final LinearLayout xuexiLayout;
    public final LinearLayout timeTableLayout;
    public final LinearLayout jiaoshouLayout;
    public final ImageView shijianbiao;
    public final TabLayout tabs;
    public final AppBarLayout appBarLayout;
    public final TextView textNickname;
    public final Toolbar toolbar;
    public final ViewPager viewpager;
    public final ImageView xuexiyuyan;

    /**
     * Protected so a subclass can read it during its binding pass; it is null until setViewModel
     * stores a presenter.
     */
    protected IntroductionPresenter viewModel;

    /**
     * Parameters are assigned to fields by name, so their order differs from the field order
     * above. A subclass must pass views in exactly this parameter order. For example, swapping the
     * activityMycontextLeft and activityMycontextRight arguments would still compile, because both
     * are ImageView, but each field would then hold the other view.
     */
    protected ActivityIntroductionBinding(android.databinding.DataBindingComponent _bindingComponent, View _root
        , ImageView activityMycontextLeft, ImageView activityMycontextRight
        , CollapsingToolbarLayout collapseToolbar, CoordinatorLayout coordinatorLayout
        , AppBarLayout appBarLayout, TextView focusText, TextView addFriendsText
        , ImageView jiaoxueyuyan, ImageView coverImage, CircleImageViewOnline avatarImage
        , LinearLayout xuexiLayout, LinearLayout timeTableLayout, LinearLayout jiaoshouLayout
        , ImageView shijianbiao, TabLayout tabs, TextView textNickname, Toolbar toolbar
        , ViewPager viewpager, ImageView xuexiyuyan) {
        // The 0 tells ViewDataBinding that this binding tracks no local observable fields, so view
        // updates come only from the rebinds that a subclass requests.
        super(_bindingComponent, _root, 0);
        this.activityMycontextLeft = activityMycontextLeft;
        this.activityMycontextRight = activityMycontextRight;
        this.collapseToolbar = collapseToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.focusText = focusText;
        this.addFriendsText = addFriendsText;
        this.jiaoxueyuyan = jiaoxueyuyan;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.xuexiLayout = xuexiLayout;
        this.timeTableLayout = timeTableLayout;
        this.jiaoshouLayout = jiaoshouLayout;
        this.shijianbiao = shijianbiao;
        this.tabs = tabs;
        this.textNickname = textNickname;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
        this.xuexiyuyan = xuexiyuyan;
    }

    /**
     * Abstract so the concrete binding decides how a new presenter reaches the views; the shown
     * subclass marks itself dirty and requests a rebind.
     */
    public abstract void setViewModel(IntroductionPresenter viewModel);

}
