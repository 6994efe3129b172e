package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes the record, then flags the parent list for reload and closes this screen, since the
 * shown record no longer exists.
 */
final class ReadMeComments$15 extends RxTask {
    final ReadMeComments outer;

    final String id;

    final String fmrId;

    ReadMeComments$15(ReadMeComments comments, String s, String s2 ) {
        this.outer = comments;
        this.fmrId = s;
        this.id = s2;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.deleteFmFollow(fmrId, id);
        // Emits null only to mark completion; onResult ignores the value.
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object object) {
        ReadMeContextActivity.needsReload = true;
        outer.finish();
    }
}
