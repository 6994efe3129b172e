/*
 * Exposes the wheel view and its cancel and confirm buttons as public final fields for a subclass
 * to fill and callers to use directly.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.garvira.talkeer.presentation.view.widget.WheelView;

public abstract class WheelBindingBase extends ViewDataBinding {
    public final WheelView mUserWhereView;
    public final Button mWheelCancel;
    public final Button mWheelConfirm;

    protected WheelBindingBase(DataBindingComponent bindingComponent, View root_,  WheelView mUserWhereView,
                               Button mWheelCancel, Button mWheelConfirm) {
        // 0 means no observable local fields are tracked, matching a layout with no bound
        // variables.
        super(bindingComponent, root_, 0);
        this.mUserWhereView = mUserWhereView;
        this.mWheelCancel = mWheelCancel;
        this.mWheelConfirm = mWheelConfirm;
    }
}
