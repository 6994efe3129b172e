/*
 * RxTask that accepts a group invitation from one notice. work joins the group given by the
 * conversation's avatar field and updates the notification status with "1" and "1". It then posts
 * message 10 to the adapter's handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

final class NoticeListAdapterAcceptGroupInviteTask extends RxTask<String> {
    final NoticeListAdapter noticeListAdapter;
    final Conversation conversation;

    NoticeListAdapterAcceptGroupInviteTask(final NoticeListAdapter noticeListAdapter, final Conversation conversation) {
        this.noticeListAdapter = noticeListAdapter;
        this.conversation = conversation;
    }

    @Override
    public final void work(final Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).joinGroup(conversation.avatar);
        SingletonCache.getInstance(NotificationSender.class);
        NotificationSender.updateNotificationStatus("1", "1", conversation);
        // This line runs only if both calls above return without throwing, so the message is sent
        // only after both succeed.
        noticeListAdapter.handler.sendEmptyMessage(10);
    }
}
