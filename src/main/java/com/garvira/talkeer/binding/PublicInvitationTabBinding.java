package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.publicinvitation.PublicInvitationTabPresenter;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public abstract class PublicInvitationTabBinding extends ViewDataBinding {
    public final TextView filterText;
    public final LinearLayout emptyView;
    public final TextView emptyText;
    public final ImageView deleteIcon;
    public final LinearLayout contentLayout;
    public final TextView allTab;
    public final TextView practiceTab;
    public final TextView seekingTutorTab;
    public final TextView theyTutorTab;
    public final TextView allTabBar;
    public final TextView theyTutorTabBar;
    public final TextView seekingTutorTabBar;
    public final TextView practiceTabBar;
    public final FloatingActionButton sendButton;
    public final MyListView cardList;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView typeDescription;
    public final TextView dayTab1;
    public final TextView dayTab2;
    public final TextView dayTab3;
    public final TextView dayTab4;
    public final TextView dayTab5;
    public final LinearLayout setLectButton;
    public final LinearLayout titleLayout;
    protected PublicInvitationTabPresenter viewModel;

    protected PublicInvitationTabBinding(DataBindingComponent _bindingComponent, View _root, TextView filterText, LinearLayout emptyView, TextView emptyText, ImageView deleteIcon, LinearLayout contentLayout, TextView allTab, TextView practiceTab, TextView seekingTutorTab, TextView theyTutorTab, TextView allTabBar, TextView theyTutorTabBar, TextView seekingTutorTabBar, TextView practiceTabBar, FloatingActionButton sendButton, MyListView cardList, SwipeRefreshLayout swipeRefresh, TextView typeDescription, TextView dayTab1, TextView dayTab2, TextView dayTab3, TextView dayTab4, TextView dayTab5, LinearLayout setLectButton, LinearLayout titleLayout) {
        super(_bindingComponent, _root, 0);
        this.filterText = filterText;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.deleteIcon = deleteIcon;
        this.contentLayout = contentLayout;
        this.allTab = allTab;
        this.practiceTab = practiceTab;
        this.seekingTutorTab = seekingTutorTab;
        this.theyTutorTab = theyTutorTab;
        this.allTabBar = allTabBar;
        this.theyTutorTabBar = theyTutorTabBar;
        this.seekingTutorTabBar = seekingTutorTabBar;
        this.practiceTabBar = practiceTabBar;
        this.sendButton = sendButton;
        this.cardList = cardList;
        this.swipeRefresh = swipeRefresh;
        this.typeDescription = typeDescription;
        this.dayTab1 = dayTab1;
        this.dayTab2 = dayTab2;
        this.dayTab3 = dayTab3;
        this.dayTab4 = dayTab4;
        this.dayTab5 = dayTab5;
        this.setLectButton = setLectButton;
        this.titleLayout = titleLayout;
    }

    public abstract void setViewModel(PublicInvitationTabPresenter viewModel);
}
