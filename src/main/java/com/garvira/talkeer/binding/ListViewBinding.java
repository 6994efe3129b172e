/*
 * Abstract base for a layout with a header view, a list and a title text; it holds a
 * SelectTimePresenter model that subclasses store through setModel, and its constructor only keeps
 * the views it is given, passing zero observed fields to ViewDataBinding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.publicinvitation.SelectTimePresenter;

public abstract class ListViewBinding extends ViewDataBinding {
    public final View head;
    public final ListView listView;
    public final TextView titleText;
    protected SelectTimePresenter model;

    protected ListViewBinding(DataBindingComponent bindingComponent, View root
        , View head
        , ListView listView
        , TextView titleText
        ) {
        super(bindingComponent, root, 0);
        this.head = head;
        this.listView = listView;
        this.titleText = titleText;
    }
    public abstract void setModel(SelectTimePresenter Model);
}
