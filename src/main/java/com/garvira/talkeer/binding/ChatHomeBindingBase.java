/*
 * Holds the chat home layout's views and its ChatHomePresenter view model. A concrete subclass
 * maps the layout and passes each view to the constructor, which stores them in public final
 * fields that callers use directly. setViewModel is abstract so that the subclass can mark its own
 * dirty flags and schedule a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.member.ChatHomePresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class ChatHomeBindingBase extends ViewDataBinding {
    public final TextView chatHomeKeyText;
    public final LinearLayout chatHomeLayouts;
    public final TextView newDynamicText;
    public final LinearLayout newDynamicLayout;
    public final FloatingActionButton newDynamicButtonS;
    public final FloatingActionButton newDynamicButtonChat;
    public final LoadMoreRecyclerView recyclerView;
    public final Button chatHomeButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView teacherTypeText;
    public final TextView newDynamicLabel;
    /**
     * Null until a subclass's setViewModel stores it; executeBindings reads it to reach the
     * activity.
     */
    protected ChatHomePresenter mViewModel;

    protected ChatHomeBindingBase(DataBindingComponent bindingComponent, View root_, TextView chatHomeKeyText, LinearLayout chatHomeLayouts, TextView newDynamicText, LinearLayout newDynamicLayout,
                                  FloatingActionButton newDynamicButtonS, FloatingActionButton newDynamicButtonChat,
                                  LoadMoreRecyclerView recyclerView, Button chatHomeButton,
                                  SwipeRefreshLayout swipeRefreshLayout, TextView teacherTypeText,
                                  TextView newDynamicLabel) {
        // 0 tells ViewDataBinding there are no observable local fields to watch, so changes arrive
        // only through setViewModel.
        super(bindingComponent, root_, 0);
        this.chatHomeKeyText = chatHomeKeyText;
        this.chatHomeLayouts = chatHomeLayouts;
        this.newDynamicText = newDynamicText;
        this.newDynamicLayout = newDynamicLayout;
        this.newDynamicButtonS = newDynamicButtonS;
        this.newDynamicButtonChat = newDynamicButtonChat;
        this.recyclerView = recyclerView;
        this.chatHomeButton = chatHomeButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.teacherTypeText = teacherTypeText;
        this.newDynamicLabel = newDynamicLabel;
    }

    /**
     * In ChatHomeBinding this stores the model, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setViewModel(ChatHomePresenter viewModel);
}
