/*
 * Background task that clears the notification message category keyed by the presenter's member
 * id. Its work method never emits a value, so callers can only see whether the work finished or
 * failed.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

/**
 * DeleteConversationTask
 */
public final class DeleteConversationTask extends RxTask<Void> {

    final M2mChatPresenter presenter;

    public DeleteConversationTask(M2mChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber<? super Void> subscriber) throws Throwable {
        SingletonCache.getInstance(NotificationSender.class).clearMsgCategory(this.presenter.memberId);
    }
}
