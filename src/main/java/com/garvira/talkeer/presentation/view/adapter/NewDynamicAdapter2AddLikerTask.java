package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Adds memberId as a liker only, without the inviteFriend call that NewDynamicAdapter2InviteFriendTask
 * makes. The emitted null is ignored by the empty onResult.
 */
final class NewDynamicAdapter2AddLikerTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String memberId;

    NewDynamicAdapter2AddLikerTask(final NewDynamicAdapter2 outer, final String memberId) {
        this.outer = outer;
        this.memberId = memberId;
    }

    @Override
    public final void onResult(final Object o) {
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).createLiker(this.memberId);
        subscriber.onNext((Object)null);
    }
}
