/*
 * Background task that deletes the post with the given id through MemberInteractor.deleteFmread,
 * then closes the activity. work emits null whatever deleteFmread returns, so onResult never sees
 * the outcome.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeContextActivityDeletePostTask extends RxTask {
    final ReadMeContextActivity activity;
    final String id;

    ReadMeContextActivityDeletePostTask(ReadMeContextActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onResult(Object result) {
        // needsReload is cleared before finish, and this runs for each emitted value, including
        // the null from work.
        DynamicFragment.needsReload = false;
        this.activity.finish();
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.deleteFmread(this.id);
        subscriber.onNext(null);
    }
}
