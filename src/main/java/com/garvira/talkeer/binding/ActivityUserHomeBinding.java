package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.home.UserHomePresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class ActivityUserHomeBinding extends ViewDataBinding {
    public final TextView selectText;
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyView;
    public final LinearLayout stickyFilterBar;
    public final TextView learnFilterText;
    public final TextView tutorFilterText;
    public final TextView motherTongueFilterText;
    public final TextView fromFilterText;
    public final TextView homeFilterText;
    public final TextView topicsFilterText;
    public final TextView interestsFilterText;
    public final TextView distanceFilterText;
    public final LinearLayout titleLayout;
    protected UserHomePresenter userModel;

    protected ActivityUserHomeBinding(DataBindingComponent _bindingComponent, View _root, TextView selectText, LoadMoreRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView emptyView, LinearLayout stickyFilterBar, TextView learnFilterText, TextView tutorFilterText, TextView motherTongueFilterText, TextView fromFilterText, TextView homeFilterText, TextView topicsFilterText, TextView interestsFilterText, TextView distanceFilterText, LinearLayout titleLayout) {
        super(_bindingComponent, _root, 0);
        this.selectText = selectText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.stickyFilterBar = stickyFilterBar;
        this.learnFilterText = learnFilterText;
        this.tutorFilterText = tutorFilterText;
        this.motherTongueFilterText = motherTongueFilterText;
        this.fromFilterText = fromFilterText;
        this.homeFilterText = homeFilterText;
        this.topicsFilterText = topicsFilterText;
        this.interestsFilterText = interestsFilterText;
        this.distanceFilterText = distanceFilterText;
        this.titleLayout = titleLayout;
    }

    public abstract void setViewModel(UserHomePresenter userModel);
}
