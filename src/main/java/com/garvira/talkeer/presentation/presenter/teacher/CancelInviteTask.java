/*
 * Calls removeLiker for the target member, then refreshes the IntroductionPresenter's relationship
 * state so its labels follow the server.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class CancelInviteTask extends RxTask
{
    final IntroductionPresenter presenter;
    final String targetId;

    CancelInviteTask(IntroductionPresenter presenter, String targetId)
    {
        this.presenter = presenter;
        this.targetId = targetId;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class).removeLiker(targetId);
        // Emits null only to signal completion; onResult ignores the value.
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object param)
    {
        presenter.refreshStatus(targetId);
    }

}
