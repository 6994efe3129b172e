/*
 * RxTask whose work step does a SingletonCache lookup for MemberInteractor without keeping the
 * result, then calls the static MemberInteractor.likeFmread with the id given at construction;
 * exceptions propagate out of work.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final   class LikeFmreadTask extends RxTask<String>{
    final DynamicAdapter3 adapter;
    final String id;

    LikeFmreadTask(DynamicAdapter3 adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeFmread(this.id );
    }
}
