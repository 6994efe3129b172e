/*
 * RxTask that deletes one notice: work asks NotificationSender to delete the notification
 * identified by the conversation's unreadCount field, and onDone then updates the adapter.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

final class NoticeListAdapterDeleteNoticeTask extends RxTask<Void> {
    final NoticeListAdapter noticeListAdapter;
    final Conversation conversation;

    NoticeListAdapterDeleteNoticeTask(final NoticeListAdapter noticeListAdapter, final Conversation conversation) {
        this.noticeListAdapter = noticeListAdapter;
        this.conversation = conversation;
    }

    @Override
    public final void work(final Subscriber<? super Void> subscriber) throws Throwable {
        SingletonCache.getInstance(NotificationSender.class);
        NotificationSender.deleteNotification(conversation.unreadCount);
    }

    @Override
    public final void onDone(final boolean success) {
        // The conversation is removed from the adapter's items and message 77 is posted only on
        // success. A failed delete leaves the items unchanged.
        if (success) {
            noticeListAdapter.items.remove(conversation);
            noticeListAdapter.handler.sendEmptyMessage(77);
        }
    }
}
