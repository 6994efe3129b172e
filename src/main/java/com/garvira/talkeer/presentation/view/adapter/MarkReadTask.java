/*
 * Reports a voice message as read in the background. VoiceClickListener first sets the message's
 * readState to read locally and then runs this task, whose work passes the message id and
 * ReadState.read to the shared NotificationSender.
 */
package com.garvira.talkeer.presentation.view.adapter;

import rx.Subscriber;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants.ReadState;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

final class MarkReadTask extends RxTask<Void> {
    final VoiceClickListener clickListener;
    final MessageAdapter.Message2 message;

    MarkReadTask(VoiceClickListener clickListener, MessageAdapter.Message2 message) {
        this.clickListener = clickListener;
        this.message = message;
    }

    @Override
    public void work(Subscriber<? super Void> subscriber) throws Throwable {
        NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
        sender.markMessageRead(message.id, ReadState.read);
    }
}
