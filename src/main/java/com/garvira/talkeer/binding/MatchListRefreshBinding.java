/*
 * Holds the five views and the presenter shared by match list bindings. The constructor only
 * stores references and declares no observable local fields (the 0 passed to ViewDataBinding).
 * Subclasses supply the presenter through setData.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.match.MatchPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

/**
 * This is the shared shape of a refreshable match list with an empty-state text and a load-more
 * list. The screen is driven by a MatchPresenter.
 */
public abstract class MatchListRefreshBinding extends ViewDataBinding {
  public final TextView emptyText;

  public final LoadMoreRecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView filterText;

  public final LinearLayout contentLayout;

  protected MatchPresenter data;

  protected MatchListRefreshBinding(DataBindingComponent bindingComponent, View root,
      TextView emptyText, LoadMoreRecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView titleText, LinearLayout contentLayout) {
    super(bindingComponent, root, 0);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = swipeRefresh;
    // The parameter named titleText is stored as filterText. MatchListBinding passes the view from
    // its teacher_type id slot here.
    this.filterText = titleText;
    this.contentLayout = contentLayout;
  }

  /**
   * MatchListBinding stores the presenter, marks the data bit and queues a rebind.
   */
  public abstract void setData(MatchPresenter data);
}
