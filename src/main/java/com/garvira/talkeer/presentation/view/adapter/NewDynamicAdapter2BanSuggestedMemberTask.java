package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NewDynamicAdapter2BanSuggestedMemberTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String memberId;

    NewDynamicAdapter2BanSuggestedMemberTask(final NewDynamicAdapter2 outer, final String memberId) {
        this.outer = outer;
        this.memberId = memberId;
    }
    
    @Override
    public final void onResult(final Object o) {
    }
    
    /**
     * Bans memberId from the suggested members. The null it emits is ignored by the empty
     * onResult, so no row is updated from here.
     */
    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).banSuggestedMember(this.memberId);
        subscriber.onNext((Object)null);
    }
}
