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

/**
 * View holder for the new-home layout. Every field is a view resolved once at construction. The
 * NewHomePresenter variable is what subclasses turn into click listeners.
 */
public abstract class ActivityNewHomeBinding extends ViewDataBinding {
  /**
   * Read only when bindings run. A null presenter, or one whose activity is null, leaves the
   * clickable views without listeners.
   */
  protected NewHomePresenter mDynamic;

  public final TextView bookingText;

  public final View adfvsdfview;

  public final CircleImageView imgHead;

  public final ImageView imgCountBgMin;

  public final LinearLayout linerMessageHome;

  public final LinearLayout linerPersonHome;

  public final LinearLayout linearNewDynamicView;

  public final LinearLayout linerTitleItem;

  public final LinearLayout moregongkai;

  public final TextView messageCountText;

  public final HorizontalScrollView newDynamicViewHorizontalView;

  public final TextView newdynamicTitleView;

  public final View newdynamicViews;

  public final ImageView newdynamiecRed;

  public final ImageView newhomeBg;

  public final LinearLayout newhomelayout;

  public final ImageView radioIcons;

  public final LoadMoreRecyclerView recyclerV;

  public final RelativeLayout relativeTop;

  public final SwipeRefreshLayout swiprefreshLayout;

  public final TextView tutorsss;

  public final TextView tutorsss1;

  /**
   * Subclasses pass views by position. Several parameters share a type (TextView, ImageView,
   * LinearLayout), so reordering them swaps views with no compile error.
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
    // The 0 means this binding tracks no observable fields, so it registers no property listeners.
    super(_bindingComponent, _root, 0);
    this.bookingText = bookingText;
    this.adfvsdfview = adfvsdfview;
    this.imgHead = imgHead;
    this.imgCountBgMin = imgCountBgMin;
    this.linerMessageHome = linerMessageHome;
    this.linerPersonHome = linerPersonHome;
    this.linearNewDynamicView = linearNewDynamicView;
    this.linerTitleItem = linerTitleItem;
    this.moregongkai = moregongkai;
    this.messageCountText = messageCountText;
    this.newDynamicViewHorizontalView = newDynamicViewHorizontalView;
    this.newdynamicTitleView = newdynamicTitleView;
    this.newdynamicViews = newdynamicViews;
    this.newdynamiecRed = newdynamiecRed;
    this.newhomeBg = newhomeBg;
    this.newhomelayout = newhomelayout;
    this.radioIcons = radioIcons;
    this.recyclerV = recyclerV;
    this.relativeTop = relativeTop;
    this.swiprefreshLayout = swiprefreshLayout;
    this.tutorsss = tutorsss;
    this.tutorsss1 = tutorsss1;
  }

  /**
   * Implementations must store the presenter and schedule a rebind. Views see the new listeners
   * only after executeBindings runs.
   */
  public abstract void setDynamic(NewHomePresenter dynamic);
}
