package com.garvira.talkeer.presentation.view.activity.match;

import android.support.v4.widget.SwipeRefreshLayout;

final class EndMatchListActivity$4 implements SwipeRefreshLayout.OnRefreshListener {
    final EndMatchListActivity activity;

    EndMatchListActivity$4(EndMatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.pageIndex = 1;
        activity.getViewModel().loadPage();
        // The spinner is hidden as soon as the request starts, not when its data arrives.
        activity.getBinding().swipeRefresh.setRefreshing(false);
    }
}
