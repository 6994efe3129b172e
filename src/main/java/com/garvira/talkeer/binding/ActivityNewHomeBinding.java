/*
 * Declares the abstract binding for a home layout that combines a swipe-to-refresh, load-more list
 * with header views such as an avatar, icons, counters and text links, plus a protected
 * NewHomePresenter slot. The constructor receives views under parameter names that differ from the
 * field names; for example, imgHead becomes avatarImage and messageCountText becomes countText.
 * ActivityNewHomeBindingImpl fills the constructor from its bindings array and implements
 * setDynamic.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class ActivityNewHomeBinding extends ViewDataBinding {
  /**
   * Presenter set through setDynamic. The implementation reads its homeActivity field to wire
   * click listeners, and a null presenter leaves every bound view without a listener.
   */
  protected NewHomePresenter mDynamic;

  public final TextView bookingText;

  public final View adfvsdfview;

  public final CircleImageView avatarImage;

  public final ImageView cameraIcon;

  public final LinearLayout linerMessageHome;

  public final LinearLayout linerPersonHome;

  public final LinearLayout thirdLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout fifthLayout;

  public final TextView countText;

  public final HorizontalScrollView fourthLayout;

  public final TextView titleText;

  public final View topSpacer;

  public final ImageView redDotIcon;

  public final ImageView bgIcon;

  public final LinearLayout firstLayout;

  public final ImageView radioLayout;

  public final LoadMoreRecyclerView recyclerView;

  public final RelativeLayout topLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView tutorialText;

  public final TextView tutorialText1;

  /**
   * When tracing a view, check the assignments below rather than the parameter names: newhomeBg
   * feeds bgIcon, radioIcons feeds radioLayout and newdynamiecRed feeds redDotIcon. The order is
   * positional and must match the casts in ActivityNewHomeBindingImpl.
   */
  protected ActivityNewHomeBinding(DataBindingComponent _bindingComponent, View _root,
      TextView bookingText, View adfvsdfview, CircleImageView imgHead,
      ImageView imgCountBgMin, LinearLayout linerMessageHome,
      LinearLayout linerPersonHome, LinearLayout linearNewDynamicView,
      LinearLayout linerTitleItem, LinearLayout moregongkai, TextView messageCountText,
      HorizontalScrollView newDynamicViewHorizontalView,
      TextView newdynamicTitleView, View newdynamicViews,
      ImageView newdynamiecRed, ImageView newhomeBg, LinearLayout newhomelayout,
      ImageView radioIcons, LoadMoreRecyclerView recyclerV,
      RelativeLayout relativeTop, SwipeRefreshLayout swiprefreshLayout,
      TextView tutorsss, TextView tutorsss1) {
    // Passes 0 as the observable field count, so change tracking runs only through the dirty flags
    // kept by the implementation.
    super(_bindingComponent, _root, 0);
    this.bookingText = bookingText;
    this.adfvsdfview = adfvsdfview;
    this.avatarImage = imgHead;
    this.cameraIcon = imgCountBgMin;
    this.linerMessageHome = linerMessageHome;
    this.linerPersonHome = linerPersonHome;
    this.thirdLayout = linearNewDynamicView;
    this.secondLayout = linerTitleItem;
    this.fifthLayout = moregongkai;
    this.countText = messageCountText;
    this.fourthLayout = newDynamicViewHorizontalView;
    this.titleText = newdynamicTitleView;
    this.topSpacer = newdynamicViews;
    this.redDotIcon = newdynamiecRed;
    this.bgIcon = newhomeBg;
    this.firstLayout = newhomelayout;
    this.radioLayout = radioIcons;
    this.recyclerView = recyclerV;
    this.topLayout = relativeTop;
    this.refreshLayout = swiprefreshLayout;
    this.tutorialText = tutorsss;
    this.tutorialText1 = tutorsss1;
  }

  public abstract void setDynamic(NewHomePresenter dynamic);
}
