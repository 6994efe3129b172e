/*
 * Holds typed references to a match list screen: a no-results text, a load-more list, a
 * swipe-refresh container, a type label and a title layout. It also has an
 * EndTouristMatchListPresenter slot that a subclass sets.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.touristmatch.EndTouristMatchListPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class TouristMatchListBinding extends ViewDataBinding {

    public final TextView noPostsText;

    public final LoadMoreRecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView teacherTypeText;

    public final LinearLayout userTitleLayout;

    /**
     * Read on each rebind to find the activity that handles clicks.
     */
    protected EndTouristMatchListPresenter mPresenter;

    /**
     * Several arguments are renamed: NoPostsMatchTheSearchYet fills noPostsText, swipRefresh fills
     * swipeRefresh and teacherT fills teacherTypeText.
     */
    protected TouristMatchListBinding(DataBindingComponent _bindingComponent, View _root
        , TextView NoPostsMatchTheSearchYet, LoadMoreRecyclerView recyclerView, SwipeRefreshLayout swipRefresh, TextView teacherT, LinearLayout userTitleLayout
    ) {
        // The 0 tells the base class that this binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.noPostsText = NoPostsMatchTheSearchYet;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipRefresh;
        this.teacherTypeText = teacherT;
        this.userTitleLayout = userTitleLayout;
    }

    public abstract void setPresenter(EndTouristMatchListPresenter presenter);
}
