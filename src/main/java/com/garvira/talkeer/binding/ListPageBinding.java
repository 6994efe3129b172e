/*
 * Exposes the views of a list layout (an included title bar, an overlay, a list, a floating action
 * button and an empty-state label) together with the MyTimeTablePresenter it binds to; a concrete
 * subclass implements setListModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.booking.MyTimeTablePresenter;

public abstract class ListPageBinding extends ViewDataBinding {
  public final TitleLayoutBinding titleBar;

  public final View overlayView;

  public final ListView listView;

  public final FloatingActionButton fab;

  public final TextView emptyLabel;

  protected MyTimeTablePresenter listModel;

  protected ListPageBinding(DataBindingComponent bindingComponent, View root, TitleLayoutBinding titleBar,
      View overlayView, ListView listView, FloatingActionButton fab, TextView emptyLabel) {
    // Passes 1 as the count of observable local fields, and setContainedBinding registers titleBar
    // as a child binding, so its pending bindings run along with this binding's.
    super(bindingComponent, root, 1);
    this.titleBar = titleBar;
    setContainedBinding(titleBar);
    this.overlayView = overlayView;
    this.listView = listView;
    this.fab = fab;
    this.emptyLabel = emptyLabel;
  }

  public abstract void setListModel(MyTimeTablePresenter listModel);
}
