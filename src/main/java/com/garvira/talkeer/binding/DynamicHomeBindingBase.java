/*
 * Holds the views of the home-screen layout as public final fields plus the presenter variable,
 * and leaves setPresenter to the concrete binding. A subclass casts each view from its mapBindings
 * array and passes them in by position. This constructor only stores them and registers no
 * observable fields with ViewDataBinding.
 */
package com.garvira.talkeer.binding;

import android.view.View;

/**
 * Every view field is assigned once in the constructor, so callers can read any of the 23 directly
 * for the life of the binding.
 */
public abstract class DynamicHomeBindingBase extends android.databinding.ViewDataBinding {

  public final android.widget.TextView titleTextView;
  public final android.widget.LinearLayout containerLayout;
  public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
  public final android.view.View dividerView;
  public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
  public final com.garvira.talkeer.presentation.view.widget.CircleImageView avatarImage;
  public final android.widget.ImageView backgroundImage;
  public final android.support.design.widget.AppBarLayout appBarLayout;
  public final android.widget.LinearLayout leftLayout;
  public final android.widget.LinearLayout middleLayout;
  public final android.widget.LinearLayout rightLayout;
  public final android.widget.LinearLayout bottomLayout;
  public final android.widget.TextView secondaryTextView;
  public final android.widget.HorizontalScrollView horizontalScrollView;
  public final android.widget.TextView countTextView;
  public final android.widget.ImageView badgeImage;
  public final android.widget.ImageView moreImage;
  public final android.widget.ImageView selectImage;
  public final com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView recyclerView;
  /**
   * In DynamicHomeBinding this is slot 8 (id relative_top), not the layout root, which that
   * subclass keeps in its own private field.
   */
  public final android.widget.RelativeLayout rootLayout;
  public final android.support.design.widget.TabLayout tabLayout;
  public final android.support.v7.widget.Toolbar toolbar;
  public final android.widget.TextView emptyTextView;
  // variables
  protected com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter2 mPresenter;

  /**
   * Arguments are matched only by position, so reordering these parameters means reordering the
   * casts in every subclass constructor too.
   */
  protected DynamicHomeBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_
    , android.widget.TextView titleTextView
    , android.widget.LinearLayout containerLayout
    , android.support.v4.widget.SwipeRefreshLayout refreshLayout
    , android.view.View dividerView
    , android.support.design.widget.CollapsingToolbarLayout collapsingToolbar
    , com.garvira.talkeer.presentation.view.widget.CircleImageView avatarImage
    , android.widget.ImageView backgroundImage
    , android.support.design.widget.AppBarLayout appBarLayout
    , android.widget.LinearLayout leftLayout
    , android.widget.LinearLayout middleLayout
    , android.widget.LinearLayout rightLayout
    , android.widget.LinearLayout bottomLayout
    , android.widget.TextView secondaryTextView
    , android.widget.HorizontalScrollView horizontalScrollView
    , android.widget.TextView countTextView
    , android.widget.ImageView badgeImage
    , android.widget.ImageView moreImage
    , android.widget.ImageView selectImage
    , com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView recyclerView
    , android.widget.RelativeLayout rootLayout
    , android.support.design.widget.TabLayout tabLayout
    , android.support.v7.widget.Toolbar toolbar
    , android.widget.TextView emptyTextView
  ) {
    // The 0 is the count of observable fields this binding watches, so no change inside the
    // presenter starts a rebind on its own.
    super(bindingComponent, root_, 0);
    this.titleTextView = titleTextView;
    this.containerLayout = containerLayout;
    this.refreshLayout = refreshLayout;
    this.dividerView = dividerView;
    this.collapsingToolbar = collapsingToolbar;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.appBarLayout = appBarLayout;
    this.leftLayout = leftLayout;
    this.middleLayout = middleLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.secondaryTextView = secondaryTextView;
    this.horizontalScrollView = horizontalScrollView;
    this.countTextView = countTextView;
    this.badgeImage = badgeImage;
    this.moreImage = moreImage;
    this.selectImage = selectImage;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.emptyTextView = emptyTextView;
  }
  /**
   * DynamicHomeBinding implements this by writing mPresenter, setting its dirty bit 0x1 and
   * requesting a rebind.
   */
  public abstract void setPresenter(com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter2 Presenter);
}
