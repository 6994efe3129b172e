/*
 * Background task that asks the member service to unblock the chat partner. It then shows a
 * success toast and reloads the presenter's cached block relation, so the shield menu offers
 * blocking again.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Unblock task
 */
final class UnblockTask extends RxTask<String> {
    final M2mChatPresenter presenter;

    UnblockTask(M2mChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unblockMember(this.presenter.memberId);
        // The emitted empty string is never read by onResult.
        subscriber.onNext("");
    }

    @Override
    public void onResult(String result) {
        // The toast and reload run with no check on what unblockMember returned.
        ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
        // sync the block state
        this.presenter.loadBlockRelation();
    }
}
