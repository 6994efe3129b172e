/*
 * Runs the like call for one read-me entry by handing the stored id to likeFmFollow on the
 * MemberInteractor from SingletonCache. ReadMeAdapter2 starts it from the like button when the
 * entry is not yet liked.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class PraiseTask extends RxTask<String> {

    final ReadMeAdapter2 adapter;
    final String id;

    PraiseTask(ReadMeAdapter2 adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).likeFmFollow(id);
    }
}
