/*
 * Deletes a record through the member API on a task, then sets the parent list's reload flag and
 * closes this screen.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeCommentsDeleteTask extends RxTask {
    final ReadMeComments outer;

    final String id;

    final String fmrId;

    /**
     * Takes fmrId before id, the same order in which deleteFmFollow is called.
     */
    ReadMeCommentsDeleteTask(ReadMeComments comments, String fmrId, String id ) {
        this.outer = comments;
        this.fmrId = fmrId;
        this.id = id;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.deleteFmFollow(fmrId, id);
        // Emits null so that onResult runs once the delete call returns.
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object object) {
        // Sets ReadMeContextActivity's static reload flag, then closes this screen.
        ReadMeContextActivity.needsReload = true;
        outer.finish();
    }
}
