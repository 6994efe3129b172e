/*
 * Declares the abstract binding for a layout built around a swipe-to-refresh, load-more list, with
 * a header of images and text, a floating action button and a protected DynamicPresenter2 slot.
 * The constructor stores the views positionally, renaming some of them along the way.
 * ActivityNewdynamicBindingImpl supplies the views and implements setDynamicItem.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class ActivityNewdynamicBinding extends ViewDataBinding {
  /**
   * Presenter set through setDynamicItem. The implementation reads its activity field to decide
   * which click listeners the header views get.
   */
  protected DynamicPresenter2 mDynamicItem;

  public final TextView returntotop;

  public final CircleImageView imgHead;

  public final ImageView profileImage;

  public final FloatingActionButton newDynamicS1;

  public final TextView titleText;

  public final View newdynamicViews;

  public final ImageView firstImage;

  public final ImageView newhomeBg;

  public final ImageView radioIcons;

  public final LoadMoreRecyclerView recyclerV;

  public final LinearLayout relativeTop;

  public final SwipeRefreshLayout swiprefreshLayout;

  /**
   * Renamed parameters: imgImgCountBgMin becomes profileImage, newdynamicTitleView becomes
   * titleText and newdynamiecRed becomes firstImage, while every other field keeps its parameter
   * name. The order is positional and must match the implementation's casts.
   */
  protected ActivityNewdynamicBinding(DataBindingComponent _bindingComponent, View _root,
      TextView returntotop, CircleImageView imgHead,
      ImageView imgImgCountBgMin, FloatingActionButton newDynamicS1,
      TextView newdynamicTitleView, View newdynamicViews,
      ImageView newdynamiecRed, ImageView newhomeBg, ImageView radioIcons,
      LoadMoreRecyclerView recyclerV, LinearLayout relativeTop,
      SwipeRefreshLayout swiprefreshLayout) {
    // Registers no observable fields, so updates are driven by the implementation's dirty flags.
    super(_bindingComponent, _root, 0);
    this.returntotop = returntotop;
    this.imgHead = imgHead;
    this.profileImage = imgImgCountBgMin;
    this.newDynamicS1 = newDynamicS1;
    this.titleText = newdynamicTitleView;
    this.newdynamicViews = newdynamicViews;
    this.firstImage = newdynamiecRed;
    this.newhomeBg = newhomeBg;
    this.radioIcons = radioIcons;
    this.recyclerV = recyclerV;
    this.relativeTop = relativeTop;
    this.swiprefreshLayout = swiprefreshLayout;
  }

  public abstract void setDynamicItem(DynamicPresenter2 dynamicItem);
}
