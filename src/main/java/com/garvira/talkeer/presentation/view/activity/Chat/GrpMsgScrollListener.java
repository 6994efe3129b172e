/*
 * When the message list stops scrolling, records its first visible position on the activity. If
 * the user is at the bottom, it also hides the unread button and zeroes unreadCount.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.view.View;
import android.widget.AbsListView;

public final class GrpMsgScrollListener implements AbsListView.OnScrollListener {

  final GrpMsgActivity activity;

  public GrpMsgScrollListener(GrpMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // 0 is AbsListView.SCROLL_STATE_IDLE, so this runs only when the list comes to rest.
    if (scrollState == 0) {
      activity.firstVisiblePosition = activity.getBinding().messageList.getFirstVisiblePosition();
      //初始化提示消息条数  为滚动到底部时清零
      int lastVisiblePosition = view.getLastVisiblePosition();
      //总数
      int i = view.getCount();
      // Rows below the last visible one. With 20 rows and row 19 visible, size is 1, so the list
      // counts as at the bottom and the counter clears. handleBroadcast uses size > 2 for the
      // opposite test.
      int size = activity.getBinding().messageList.getCount() - activity.getBinding().messageList.getLastVisiblePosition();
      if (size < 2) {
        activity.getBinding().extraButton.setVisibility(View.GONE);
        activity.unreadCount = 0;
      }
    }
  }
}
