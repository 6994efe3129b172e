/*
 * Holds typed references to a refreshable list screen: an empty-state text, a load-more list and a
 * swipe-refresh container. It also has a FavoritesPresenter slot that a subclass sets.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.g.collections.FavoritesPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class SavedListBinding extends ViewDataBinding {

    public final TextView emptyView;

    public final LoadMoreRecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    protected FavoritesPresenter mPresenter;

    /**
     * The NothinghasBeensavesyet argument fills emptyView, and the other two arguments keep their
     * names.
     */
    protected SavedListBinding(DataBindingComponent _bindingComponent, View _root
        , TextView NothinghasBeensavesyet, LoadMoreRecyclerView recyclerView, SwipeRefreshLayout swipeRefresh
    ) {
        // The 0 tells the base class that this binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.emptyView = NothinghasBeensavesyet;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setPresenter(FavoritesPresenter presenter);
}
