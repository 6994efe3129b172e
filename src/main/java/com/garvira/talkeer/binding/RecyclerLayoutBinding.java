/*
 * Abstract base for a list layout that holds the recycler view, its swipe-refresh container, and a
 * DynamicPresenter slot that subclasses fill through setRecyclerModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding
{
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Null until setRecyclerModel stores a presenter; protected so subclasses can read it.
     */
    protected DynamicPresenter model;
    
    protected RecyclerLayoutBinding(final DataBindingComponent bindingComponent, final View view, final LoadMoreRecyclerView recyclerView, final SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, view, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    
    public abstract void setRecyclerModel(final DynamicPresenter p0);
}
