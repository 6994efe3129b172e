/*
 * Base binding for EndMatchListBinding. It keeps five shared views, including a swipe-refresh
 * layout and a title text, plus the MatchListPresenter the subclass binds. The constructor only
 * stores references and declares no observable local fields.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
  public final TextView emptyText;

  public final LoadMoreRecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * EndMatchListBinding fills this from its teacher_type id slot.
   */
  public final TextView titleText;

  public final LinearLayout contentLayout;

  /**
   * Assigned by the subclass's setData; executeBindings reads its activity to wire the select
   * layout.
   */
  protected MatchListPresenter data;

  protected RecyclerRefreshBinding(DataBindingComponent bindingComponent, View root,
      TextView emptyText, LoadMoreRecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView titleText, LinearLayout contentLayout) {
    super(bindingComponent, root, 0);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  /**
   * EndMatchListBinding stores the presenter, sets its data bit and queues a rebind.
   */
  public abstract void setData(MatchListPresenter data);
}
