package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2$65 extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String val$groupId;

    NewDynamicAdapter2$65(final NewDynamicAdapter2 outer, final String val$groupId) {
        this.outer = outer;
        this.val$groupId = val$groupId;
    }
    
    /**
     * Bans val$groupId from the suggested groups. It emits null, which the empty onResult ignores,
     * so the view is not updated here.
     */
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).banSuggestedGroup(this.val$groupId);
        subscriber.onNext((Object)null);
    }
    
    @Override
    public final void onResult(final Object o) {
    }
}
