package com.garvira.talkeer.presentation.view.activity.match;

import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

final class EndMatchListActivity$3 implements LoadMoreRecyclerView.OnLoadMoreListener {
    final EndMatchListActivity activity;

    EndMatchListActivity$3(EndMatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // The page number is incremented before loadPage so that the next page is requested.
        activity.pageIndex++;
        activity.getBinding().recyclerView.setLoadMoreEnabled(true);
        activity.getViewModel().loadPage();
    }
}
