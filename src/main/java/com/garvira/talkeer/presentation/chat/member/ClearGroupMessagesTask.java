/*
 * Clears the notification message category keyed by the presenter's groupId. work never calls
 * onNext, so no value is emitted. The groupId is read when work runs, not when the task is built.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

public final class ClearGroupMessagesTask extends RxTask<Void> {

    final GroupMessagePresenter presenter;

    public ClearGroupMessagesTask(GroupMessagePresenter groupMessagePresenter) {
        this.presenter = groupMessagePresenter;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
        SingletonCache.getInstance(NotificationSender.class);
        NotificationSender.clearMsgCategory(this.presenter.groupId);
    }
}
