/*
 * Holds typed references to the views of one layout that code outside the binding may touch, plus
 * the presenter that layout is bound to. MyTeacherContextBinding is the concrete subclass: it
 * finds each view in the inflated hierarchy and hands it to this constructor, which stores it in a
 * public final field. Callers then reach views directly through these fields and supply the
 * presenter through setViewModel, whose flag and rebind handling the subclass implements.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.audit.TeacherInfoPresenter;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

/**
 * Abstract so that finding views and rebinding stay in the subclass; this class only fixes the
 * shared field set and the setter signature.
 */
public abstract class AbstractMyTeacherContextBinding extends ViewDataBinding {
  /**
   * Each public final view field is written once in the constructor, so it names the same view
   * object for the life of the binding; the declared type is the cast the subclass applies when it
   * takes the view out of its lookup array.
   */
  public final TextView followersLabel;

  public final View followersView;

  public final TextView followLabel;

  public final View followView;

  public final TextView introductionLabel;

  public final View introductionView;

  public final TextView motherNameLabel;

  public final TextView postsLabel;

  public final View postsView;

  public final TextView photoAlbumLabel;

  public final View photoAlbumView;

  public final TextView referLabel;

  public final TextView withdrawalLabel;

  public final HorizontalScrollView scrollView;

  public final TextView teachingVideoLabel;

  public final LinearLayout rootContainer;

  public final View teachingVideoView;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final TextView chatroomLabel;

  public final View chatroomView;

  public final ImageView coinsImage;

  public final CollapsingToolbarLayout collapseToolbar;

  public final CoordinatorLayout coordinatorLayout;

  public final TextView friendsLabel;

  public final View friendsView;

  /**
   * Typed as the project's own player widget, so the slot the subclass casts for this field must
   * hold a view of that class, or construction throws ClassCastException.
   */
  public final IjkVideoView videoView;

  public final AppBarLayout appBarLayout;

  public final TextView motherLanguageLabel;

  public final ImageView editIconImage;

  public final TextView editVideoLabel;

  public final LinearLayout bindingLayout;

  public final LinearLayout bindingHintLayout;

  public final LinearLayout newUserLayout;

  public final LinearLayout inviterLayout;

  public final View inviteView;

  public final LinearLayout myReferLayout;

  public final ImageView facebookIcon;

  public final ImageView googlePlusIcon;

  public final ImageView qqIcon;

  public final ImageView weiboIcon;

  public final ImageView twitterIcon;

  public final ImageView wechatIcon;

  /**
   * tabs and viewPager are both exposed here, but nothing in this constructor links them to each
   * other.
   */
  public final TabLayout tabs;

  public final TextView teachLabel;

  public final ImageView imageViewButton;

  public final TextView teacherNameLabel;

  public final LinearLayout teachLanguageLayout;

  public final Toolbar toolbar;

  public final ImageView unreadBadge;

  public final ImageView userDotImage;

  public final ViewPager viewPager;

  /**
   * Protected so the subclass can reach it: MyTeacherContextBinding.setViewModel writes it and its
   * executeBindings reads teacherActivity from it. It stays null until setViewModel is called.
   */
  protected TeacherInfoPresenter viewModel;

  /**
   * Parameters follow the field declaration order one to one. Because many of them share a type, a
   * swapped argument still compiles, so the subclass's cast list must keep this exact order.
   */
  protected AbstractMyTeacherContextBinding(DataBindingComponent bindingComponent, View root,
      TextView followersLabel, View followersView, TextView followLabel, View followView,
      TextView introductionLabel, View introductionView, TextView motherNameLabel,
      TextView postsLabel, View postsView, TextView photoAlbumLabel, View photoAlbumView,
      TextView referLabel, TextView withdrawalLabel, HorizontalScrollView scrollView,
      TextView teachingVideoLabel, LinearLayout rootContainer, View teachingVideoView,
      ImageView leftImage, ImageView rightImage, TextView chatroomLabel, View chatroomView,
      ImageView coinsImage, CollapsingToolbarLayout collapseToolbar,
      CoordinatorLayout coordinatorLayout, TextView friendsLabel, View friendsView,
      IjkVideoView videoView, AppBarLayout appBarLayout, TextView motherLanguageLabel,
      ImageView editIconImage, TextView editVideoLabel, LinearLayout bindingLayout,
      LinearLayout bindingHintLayout, LinearLayout newUserLayout, LinearLayout inviterLayout,
      View inviteView, LinearLayout myReferLayout, ImageView facebookIcon,
      ImageView googlePlusIcon, ImageView qqIcon, ImageView weiboIcon, ImageView twitterIcon,
      ImageView wechatIcon, TabLayout tabs, TextView teachLabel, ImageView imageViewButton,
      TextView teacherNameLabel, LinearLayout teachLanguageLayout, Toolbar toolbar,
      ImageView unreadBadge, ImageView userDotImage, ViewPager viewPager) {
    // The third argument to ViewDataBinding is the number of observable local fields the binding
    // tracks; with 0, no field is watched, and in the subclass a rebind comes from setViewModel or
    // invalidateAll.
    super(bindingComponent, root, 0);
    this.followersLabel = followersLabel;
    this.followersView = followersView;
    this.followLabel = followLabel;
    this.followView = followView;
    this.introductionLabel = introductionLabel;
    this.introductionView = introductionView;
    this.motherNameLabel = motherNameLabel;
    this.postsLabel = postsLabel;
    this.postsView = postsView;
    this.photoAlbumLabel = photoAlbumLabel;
    this.photoAlbumView = photoAlbumView;
    this.referLabel = referLabel;
    this.withdrawalLabel = withdrawalLabel;
    this.scrollView = scrollView;
    this.teachingVideoLabel = teachingVideoLabel;
    this.rootContainer = rootContainer;
    this.teachingVideoView = teachingVideoView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.chatroomLabel = chatroomLabel;
    this.chatroomView = chatroomView;
    this.coinsImage = coinsImage;
    this.collapseToolbar = collapseToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.friendsLabel = friendsLabel;
    this.friendsView = friendsView;
    this.videoView = videoView;
    this.appBarLayout = appBarLayout;
    this.motherLanguageLabel = motherLanguageLabel;
    this.editIconImage = editIconImage;
    this.editVideoLabel = editVideoLabel;
    this.bindingLayout = bindingLayout;
    this.bindingHintLayout = bindingHintLayout;
    this.newUserLayout = newUserLayout;
    this.inviterLayout = inviterLayout;
    this.inviteView = inviteView;
    this.myReferLayout = myReferLayout;
    this.facebookIcon = facebookIcon;
    this.googlePlusIcon = googlePlusIcon;
    this.qqIcon = qqIcon;
    this.weiboIcon = weiboIcon;
    this.twitterIcon = twitterIcon;
    this.wechatIcon = wechatIcon;
    this.tabs = tabs;
    this.teachLabel = teachLabel;
    this.imageViewButton = imageViewButton;
    this.teacherNameLabel = teacherNameLabel;
    this.teachLanguageLayout = teachLanguageLayout;
    this.toolbar = toolbar;
    this.unreadBadge = unreadBadge;
    this.userDotImage = userDotImage;
    this.viewPager = viewPager;
  }

  /**
   * The subclass's version stores the presenter, sets bit 0x1 so that executeBindings reads
   * teacherActivity again, and requests a rebind.
   */
  public abstract void setViewModel(TeacherInfoPresenter viewModel);
}
