/*
 * Loads older group messages when the message list is overscrolled at its top. When the list
 * reaches its start, isInAbsoluteStart asks the presenter's fetchMessages for messages before the
 * first listed id. onSuccess prepends the batch to the adapter, records its pictures and keeps the
 * user's place. loadState moves between 0 (idle), 1 (loading) and 2 (no older messages) and gates
 * these fetches.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.widget.AbsListView;

import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.MessageAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.List;

import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter;

import rx.Subscriber;

public final class GrpMsgLoadMoreListener extends AbsListViewOverScrollDecorAdapter {

  final GrpMsgActivity activity;
  int loadState;


  public GrpMsgLoadMoreListener(GrpMsgActivity grpMsgActivity, AbsListView absListView) {
    super(absListView);
    loadState = 0;
    activity = grpMsgActivity;
  }

  /**
   * Returns true only at the top with history exhausted, which lets the overscroll effect run.
   * While idle or loading it returns false.
   */
  @Override
  public final boolean isInAbsoluteStart() {
    Integer msgId = null;
    if (!super.isInAbsoluteStart()) {
      return false;
    } else if (loadState == 2) {
      return true;
    } else {
      // Only the idle state starts a fetch, so repeated calls while a fetch is running start no
      // second one.
      if (loadState == 0) {
        loadState = 1;
        MessageAdapter messageAdapter = activity.adapter;
        MessageAdapter.Message2 firstMsg = null;
        if (messageAdapter.messages != null && messageAdapter.messages.size() > 0) {
          firstMsg = messageAdapter.messages.get(0);
        }
        // With an empty adapter, msgId stays null and is passed through as the "id" parameter.
        if (firstMsg != null) {
          msgId = firstMsg.id;
        }
        new RxTask<Void>() {

          @Override public void work(Subscriber<? super Void> subscriber2) throws Throwable {

            try {
              List<MessageAdapter.Message2> rst = activity.getViewModel().fetchMessages((Integer) getParam("id"));
              LogUtil.logError("_____427_______",rst.size()+"____");
              setParam("list", rst);
            } catch (Throwable t) {
              // A failed fetch returns to idle, so the next overscroll tries again.
              loadState = 0;
              throw t;
            }
          }

          @Override public void onSuccess() {
            List<MessageAdapter.Message2> items = (List<MessageAdapter.Message2>) getParam("list");
            if (items.size() > 0) {
              // Pictures are recorded from the last item of the batch back to the first.
              for (int i = items.size() - 1; i >= 0; i--) {
                GrpMsgActivity.addPictureToList(items.get(i));
              }
              // Transcript mode 0 stops the list from jumping to the bottom. Selecting the batch's
              // last row keeps the view near the old first message: 20 loaded rows select row 19.
              activity.getBinding().messageList.setTranscriptMode(0);
              MessageAdapter messageAdapter = activity.adapter;
              messageAdapter.messages.addAll(0, items);
              messageAdapter.notifyDataSetChanged();
              activity.getBinding().messageList.setSelection(items.size() - 1);
              loadState = 0;
              return;
            }
            // An empty batch marks the history as exhausted, and no further fetches start.
            loadState = 2;
          }
        }.setParam("id", msgId).execute();
      }
      return false;
    }
  }
}
