/*
 * Sends a one-to-one text through the shared NotificationSender in work, reading receiver and text
 * from the "memberId" and "message" params, which must be set before execute; nothing happens on
 * success.
 */
package com.garvira.talkeer.presentation.chat;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

public final class SendTextTask extends RxTask<Void> {
    final ChatPresenter2 presenter;

    public SendTextTask(ChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber<? super Void> subscriber) throws Throwable {
        SingletonCache.getInstance(NotificationSender.class).sendC2cText((String) this.getParam("memberId"), (String) this.getParam("message"));
    }

    @Override
    public void onSuccess() {
    }
}
