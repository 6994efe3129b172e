/*
 * Exposes the title text view and list view of the list layout plus a SetMyTimePresenter slot,
 * filling the view fields once from the subclass's constructor arguments.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.booking.SetMyTimePresenter;

public abstract class TranslationListBindingBase extends android.databinding.ViewDataBinding {
  // views
  public final TextView title;
  public final ListView mListView;
  // variables
  protected SetMyTimePresenter mViewModel;

  protected TranslationListBindingBase(DataBindingComponent bindingComponent, View view, TextView title,
      ListView listView) {
    // Zero local field observers, so this binding tracks no observable fields.
    super(bindingComponent, view, 0);
    this.title = title;
    this.mListView = listView;
  }
  public abstract void setViewModel(SetMyTimePresenter viewModel);
}
