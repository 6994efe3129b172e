package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$66 extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String val$memberId;

    NewDynamicAdapter2$66(final NewDynamicAdapter2 outer, final String val$memberId) {
        this.outer = outer;
        this.val$memberId = val$memberId;
    }
    
    @Override
    public final void onResult(final Object o) {
    }
    
    /**
     * Bans val$memberId from the suggested members. The null it emits is ignored by the empty
     * onResult, so no row is updated from here.
     */
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).banSuggestedMember(this.val$memberId);
        subscriber.onNext((Object)null);
    }
}
