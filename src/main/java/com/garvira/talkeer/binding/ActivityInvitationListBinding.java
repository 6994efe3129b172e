package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.publicinvitation.InvitationListPresenter;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public abstract class ActivityInvitationListBinding extends ViewDataBinding {
    public final TextView filterText;
    public final LinearLayout emptyView;
    public final TextView emptyHintText;
    public final ImageView deleteIcon;
    public final LinearLayout contentLayout;
    public final FloatingActionButton sendButton;
    public final MyListView cardList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView typeTitleText;
    public final TextView dayTab1;
    public final TextView dayTab2;
    public final TextView dayTab3;
    public final TextView dayTab4;
    public final TextView dayTab5;
    public final LinearLayout lectLayout;
    public final LinearLayout titleLayout;
    protected InvitationListPresenter viewModel;

    protected ActivityInvitationListBinding(DataBindingComponent _bindingComponent, View _root, TextView filterText, LinearLayout emptyView, TextView emptyHintText, ImageView deleteIcon, LinearLayout contentLayout, FloatingActionButton sendButton, MyListView cardList, SwipeRefreshLayout swipeRefreshLayout, TextView typeTitleText, TextView dayTab1, TextView dayTab2, TextView dayTab3, TextView dayTab4, TextView dayTab5, LinearLayout lectLayout, LinearLayout titleLayout) {
        super(_bindingComponent, _root, 0);
        this.filterText = filterText;
        this.emptyView = emptyView;
        this.emptyHintText = emptyHintText;
        this.deleteIcon = deleteIcon;
        this.contentLayout = contentLayout;
        this.sendButton = sendButton;
        this.cardList = cardList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.typeTitleText = typeTitleText;
        this.dayTab1 = dayTab1;
        this.dayTab2 = dayTab2;
        this.dayTab3 = dayTab3;
        this.dayTab4 = dayTab4;
        this.dayTab5 = dayTab5;
        this.lectLayout = lectLayout;
        this.titleLayout = titleLayout;
    }

    public abstract void setViewModel(InvitationListPresenter viewModel);
}
