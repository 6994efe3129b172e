/*
 * Holds typed references to the eleven views of a notice row with a swipe menu. The subclass
 * constructor fills them once from its mapped slots, and the class declares no binding variable.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tubb.smrv.SwipeMenuLayout;

public abstract class NoticeItemBindingBase extends ViewDataBinding {
    public final TextView acceptingState;
    public final Button acceptButton;
    public final TextView contentText;
    public final LinearLayout contentView;
    public final LinearLayout controlLayout;
    public final TextView deleteButton;
    public final ImageView icon;
    public final LinearLayout menuRight;
    public final Button refuseButton;
    public final SwipeMenuLayout swipeMenuLayout;
    public final TextView timeText;

    /**
     * The parameters are positional and ordered differently from the fields; NoticeItemBindingImpl
     * passes its slots in exactly this order.
     */
    protected NoticeItemBindingBase(android.databinding.DataBindingComponent component, View view, TextView acceptingState, TextView deleteButton, ImageView icon, Button acceptButton, Button refuseButton, LinearLayout controlLayout, TextView timeText, TextView contentText, LinearLayout contentView, LinearLayout menuRight, SwipeMenuLayout swipeMenuLayout) {
        // Zero observed local fields, so no observable is tracked.
        super(component, view, 0);
        this.acceptingState = acceptingState;
        this.acceptButton = acceptButton;
        this.contentText = contentText;
        this.contentView = contentView;
        this.controlLayout = controlLayout;
        this.deleteButton = deleteButton;
        this.icon = icon;
        this.menuRight = menuRight;
        this.refuseButton = refuseButton;
        this.swipeMenuLayout = swipeMenuLayout;
        this.timeText = timeText;
    }
}
