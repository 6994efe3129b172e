package com.garvira.talkeer.presentation.view.activity.hot;

import android.support.v4.widget.SwipeRefreshLayout;

final class HotDynamicActivity$5 implements SwipeRefreshLayout.OnRefreshListener {
    final HotDynamicActivity activity;

    @Override
    public void onRefresh()
    {

        // Page 1 makes the result handler clear the list before adding to it.
        activity.pageNo = 1;
        activity.showSettingsDialog();
        // The spinner is stopped at once, not when the request finishes.
        activity.refreshLayout.setRefreshing(false);
        activity.recyclerView.setLoadMoreEnabled(true);
    }

    HotDynamicActivity$5(HotDynamicActivity obj) {
        super();
        activity = obj;
    }
}
