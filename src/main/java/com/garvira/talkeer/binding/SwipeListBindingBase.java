/*
 * Exposes the ListView and SwipeMenuRecyclerView of the swipe-list layout as public fields and
 * declares the presenter setter that SwipeListBinding implements.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

import com.garvira.talkeer.presentation.contact.presenter.MsgCategoryPresenter;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class SwipeListBindingBase extends ViewDataBinding {
    /**
     * Set by SwipeListBinding.setViewModel; no code in these classes reads it.
     */
    protected MsgCategoryPresenter viewModel;

    public final ListView listView;

    public final SwipeMenuRecyclerView swipeRecyclerView;

    protected SwipeListBindingBase(DataBindingComponent bindingComponent, View view,
            ListView listView, SwipeMenuRecyclerView swipeMenuRecyclerView) {
        // The 0 means no observable fields are tracked for this binding.
        super(bindingComponent, view, 0);
        this.listView = listView;
        this.swipeRecyclerView = swipeMenuRecyclerView;
    }

    public abstract void setViewModel(MsgCategoryPresenter viewModel);
}
