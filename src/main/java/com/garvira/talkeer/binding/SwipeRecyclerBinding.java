/*
 * Abstract binding base for a screen with a swipe-to-refresh layout around a load-more recycler
 * view, a header row with a title, and two images. The constructor stores the views that
 * subclasses resolve from the inflated layout. A subclass's setModel decides how a new
 * TouristHomeListPresenter is bound.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.tourist.interaction.TouristHomeListPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class SwipeRecyclerBinding extends ViewDataBinding{
    /**
     * Null until a subclass's setModel stores it; TouristHomeListBinding reads it in
     * executeBindings to find the activity for its click listeners.
     */
    protected TouristHomeListPresenter model;
    public final ImageView backgroundImage;
    public final TextView titleText;
    public final ImageView shareImage;
    public final LoadMoreRecyclerView recyclerView;
    public final RelativeLayout relativeLayout;
    public final SwipeRefreshLayout refreshLayout;

    protected SwipeRecyclerBinding(DataBindingComponent component, View v,ImageView backgroundImage,
                                   TextView titleText, ImageView shareImage,
                                   LoadMoreRecyclerView recyclerView,
                                   RelativeLayout relativeLayout, SwipeRefreshLayout refreshLayout){
        // No observable fields are tracked, so changes inside the presenter do not on their own
        // set off a rebind.
        super(component, v, 0);
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.shareImage = shareImage;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
        this.refreshLayout = refreshLayout;

    }

    public abstract void setModel(TouristHomeListPresenter model);

}
