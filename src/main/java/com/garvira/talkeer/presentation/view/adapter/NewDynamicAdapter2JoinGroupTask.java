package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2JoinGroupTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String groupId;

    NewDynamicAdapter2JoinGroupTask(final NewDynamicAdapter2 outer, final String groupId) {
        this.outer = outer;
        this.groupId = groupId;
    }
    
    /**
     * Joins the group groupId. The emitted null carries nothing, and onResult is empty, so the
     * view does not change after the call.
     */
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).joinGroup(this.groupId);
        subscriber.onNext((Object)null);
    }
    
    @Override
    public final void onResult(final Object o) {
    }
}
