/*
 * Sends a text message to a member, then shows a prepared chat message in the lesson fragment and
 * scrolls down. Callers set the memberId, message and msg params before execute.
 */
package com.garvira.talkeer.presentation.chat;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.adapter.ChatMessageAdapter;

import rx.Subscriber;

public final class SendMessageTask extends RxTask<Void>
{
    final LessonPresenter presenter;

    public SendMessageTask(LessonPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber<? super Void> subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(NotificationSender.class).sendC2cText((String) getParam("memberId"), (String) getParam("message"));
    }

    @Override
    public final void onSuccess()
    {
        // The inserted message is the caller's msg object, not one built from the send.
        presenter.callFragment.insertMessage((ChatMessageAdapter.ChatMessage)getParam("msg"));
        presenter.callFragment.scrollToBottom();
    }
}
