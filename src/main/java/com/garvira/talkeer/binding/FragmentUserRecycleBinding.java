/*
 * Declares the abstract binding for a layout whose only exposed view is a
 * PullLoadMoreRecyclerView, with a protected NoticePresenter slot set through setUserItem.
 * FragmentUserRecycleBindingImpl supplies the view and implements the setter.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.garvira.talkeer.presentation.contact.presenter.NoticePresenter;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;

public abstract class FragmentUserRecycleBinding extends ViewDataBinding {
  public final PullLoadMoreRecyclerView recyclerView;

  /**
   * Stored by the implementation's setUserItem, but its executeBindings does not read it.
   */
  protected NoticePresenter mUserItem;

  protected FragmentUserRecycleBinding(DataBindingComponent _bindingComponent, View _root,
      PullLoadMoreRecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setUserItem(NoticePresenter userItem);
}
