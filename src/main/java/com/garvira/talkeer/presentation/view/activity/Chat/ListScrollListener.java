package com.garvira.talkeer.presentation.view.activity.Chat;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

public final class ListScrollListener implements AbsListView.OnScrollListener {

    final M2mMsgActivity activity;

    public ListScrollListener(M2mMsgActivity activity) {
        super();

        this.activity = activity;
    }


    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int state) {
        int top = 0;
        // Runs only when scrolling stops (state 0 is idle). The first visible row and its top
        // offset are saved on the activity.
        if (state == 0) {
            this.activity.firstVisiblePosition = this.activity.getBinding().listView.getFirstVisiblePosition();
            View firstChild = this.activity.getBinding().listView.getChildAt(0);
            if (firstChild != null) {
                top = firstChild.getTop();
            }

            this.activity.firstVisibleTop = top;
            this.activity.scrollY = ((int) view.getScaleY());
            Log.e("________vs_________", "" + this.activity.scrollY);
            // With fewer than 2 rows past the last visible one, the list is at the bottom, so the
            // unread bubble is hidden and the counter cleared.
            if (this.activity.getBinding().listView.getCount() - this.activity.getBinding().listView.getLastVisiblePosition() >= 2) {
                return;
            } else {
                this.activity.getBinding().bonButton.setVisibility(View.GONE);
                this.activity.unreadCount = 0;
                return;
            }
        }
    }
}
