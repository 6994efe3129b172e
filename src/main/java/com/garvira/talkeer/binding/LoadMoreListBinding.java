/*
 * Declares the abstract binding for a layout with a swipe-refreshable, load-more list, an
 * empty-state text and a title row. It exposes those views as final fields and leaves binding the
 * TouristMatchListPresenter to a subclass.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.touristmatch.TouristMatchListPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class LoadMoreListBinding extends ViewDataBinding {

    public final TextView emptyText;
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView teacherType;
    public final LinearLayout userTitleLayout;
    protected TouristMatchListPresenter viewModel;

    protected LoadMoreListBinding(DataBindingComponent bindingComponent, View root, TextView emptyText, LoadMoreRecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView teacherType, LinearLayout userTitleLayout) {
        // The 0 is the count of observable local fields passed to ViewDataBinding, so the base
        // class tracks no field changes on its own.
        super(bindingComponent, root, 0);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.teacherType = teacherType;
        this.userTitleLayout = userTitleLayout;
    }

    /**
     * The subclass implements this as the entry point that stores the presenter and requests a
     * rebind.
     */
    public abstract void setViewModel(TouristMatchListPresenter Presenter);
}
