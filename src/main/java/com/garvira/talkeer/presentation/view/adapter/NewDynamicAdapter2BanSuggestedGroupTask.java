package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2BanSuggestedGroupTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String groupId;

    NewDynamicAdapter2BanSuggestedGroupTask(final NewDynamicAdapter2 outer, final String groupId) {
        this.outer = outer;
        this.groupId = groupId;
    }
    
    /**
     * Bans groupId from the suggested groups. It emits null, which the empty onResult ignores,
     * so the view is not updated here.
     */
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).banSuggestedGroup(this.groupId);
        subscriber.onNext((Object)null);
    }
    
    @Override
    public final void onResult(final Object o) {
    }
}
