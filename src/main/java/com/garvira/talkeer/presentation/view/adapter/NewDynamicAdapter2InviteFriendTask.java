/*
 * Sends a friend invite to memberId and then registers that member as a liker, both through the
 * cached MemberInteractor, as one RxTask whose emitted value the empty onResult ignores.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2InviteFriendTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String memberId;

    NewDynamicAdapter2InviteFriendTask(final NewDynamicAdapter2 outer, final String memberId) {
        this.outer = outer;
        this.memberId = memberId;
    }

    @Override
    public final void onResult(final Object o) {
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        final Result<Object> inviteFriend = SingletonCache.getInstance(MemberInteractor.class).inviteFriend(this.memberId);
        // createLiker runs even when the invite failed, because success is read only afterwards.
        SingletonCache.getInstance(MemberInteractor.class).createLiker(this.memberId);
        // On success the invite's data is emitted as a String, otherwise null.
        subscriber.onNext((Object)(inviteFriend.success ? inviteFriend.data.toString() : null));
    }
}
