package com.garvira.talkeer.presentation.view.activity.hot;

import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

final class HotDynamicActivity$4 implements LoadMoreRecyclerView.OnLoadMoreListener {
    final HotDynamicActivity activity;

    @Override
    public void onLoadMore()
    {
        // Requests the next page. The server's pageNo then overwrites this value.
        activity.pageNo++;
        activity.showSettingsDialog();
        activity.refreshLayout.setRefreshing(false);
        activity.recyclerView.setLoadMoreEnabled(true);
    }

    HotDynamicActivity$4(HotDynamicActivity obj)
    {
        super();
        activity=obj;
    }
}
