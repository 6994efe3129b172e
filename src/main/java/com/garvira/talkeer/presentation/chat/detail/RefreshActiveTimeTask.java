package com.garvira.talkeer.presentation.chat.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Asks the server to refresh the active time of memberId. The result is ignored.
 */
public final class RefreshActiveTimeTask extends RxTask {
    final String memberId;
    final ChatConversationPresenter presenter;

    public RefreshActiveTimeTask(ChatConversationPresenter presenter, String memberId) {
        this.presenter = presenter;
        this.memberId = memberId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).refreshActiveTime(memberId);
        // A null is emitted only to finish the task. onResult does nothing with it.
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object data) {
    }
}
