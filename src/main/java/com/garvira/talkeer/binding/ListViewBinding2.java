/*
 * Abstract data-binding base for a layout holding a divider, a list view and a timezone label;
 * subclasses pass the inflated views up through the constructor and decide in setModel what a new
 * presenter sets off.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.booking.UserTablePresenter;

public abstract class ListViewBinding2 extends ViewDataBinding{
    protected UserTablePresenter model;
    public final View divider;
    public final ListView listView;
    public final TextView timezoneText;

    protected ListViewBinding2(DataBindingComponent component, View v, View divider, ListView listView, TextView timezoneText){
        // The zero registers no local observable fields for this binding.
        super(component, v, 0);
        this.divider = divider;
        this.listView = listView;
        this.timezoneText = timezoneText;
    }

    public abstract void setModel(UserTablePresenter model);
}
