/*
 * Serves as the over-scroll adapter for the chat list and fetches older messages when the list is
 * pulled past its top. On each at-start check it may start a background load keyed by the id of
 * the oldest shown message, then prepend the result to the activity's adapter. loadState allows
 * only one load at a time and stops loading once an empty page arrives.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.widget.AbsListView;

import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.ChatAdapter;

import java.util.List;

import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter;

import rx.Subscriber;

public final class HistoryLoader extends AbsListViewOverScrollDecorAdapter {

    final M2mMsgActivity activity;
    /**
     * 0 means idle, 1 loading, and 2 that no older messages are left. Only the task's onSuccess
     * and onFailure move it out of 1.
     */
    int loadState = 0;

    public HistoryLoader(M2mMsgActivity activity, AbsListView listView) {
        super(listView);
        this.activity = activity;

    }

    @Override
    public final boolean isInAbsoluteStart() {
        boolean handled = true;
        if (!(super.isInAbsoluteStart())) {
            return false;
        } else if (this.loadState == 2) {
            // When no history is left, the bounce is allowed but no load starts.
            return handled;
        } else if (this.loadState != 0) {
            return false;
        } else {
            // Set before the task starts, so further checks during the same pull return false
            // instead of starting a second load.
            this.loadState = 1;
            ChatAdapter adapter = this.activity.adapter;
            ChatAdapter.ChatMessage first = adapter.messages == null || adapter.messages.size() <= 0 ? null : adapter.messages.get(0);
            // Null when the list is empty; it is passed as the "id" param just the same.
            Integer firstId = first == null ? null : first.id;


            new RxTask<Void>() {
                @Override
                public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                    setParam("list", activity.getViewModel().loadHistory((Integer) getParam("id")));
                }

                @Override
                public final void onSuccess() {
                    List<ChatAdapter.ChatMessage> list = (List<ChatAdapter.ChatMessage>) getParam("list");
                    if (list.size() > 0) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            M2mMsgActivity.collectPicture(list.get(i));
                        }
                        // Transcript mode is turned off so the data change does not pull the list
                        // back to the bottom.
                        activity.getBinding().listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                        ChatAdapter adapter = activity.adapter;
                        adapter.messages.addAll(0, list);
                        adapter.notifyDataSetChanged();

                        // With 20 older rows prepended, index 19 is selected: the newest row of
                        // the loaded page, just above the former first message.
                        activity.getBinding().listView.setSelection(list.size() - 1);
                        loadState = 0;
                    } else {
                        // An empty page stops further loads for the life of this loader.
                        loadState = 2;
                    }
                }

                @Override
                public final void onFailure() {
                    loadState = 0;
                }
            }.setParam("id", firstId).execute();

            // A pull that starts a load reports not-at-start, so no bounce is shown for it.
            return false;
        }
    }
}
