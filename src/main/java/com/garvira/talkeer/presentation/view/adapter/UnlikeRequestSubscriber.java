/*
 * Sends an unlike for one video comment, by id, through MemberInteractor in RxTask's work step,
 * then shows the server's data as a long toast only when the returned Result did not succeed. A
 * successful result shows nothing.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class UnlikeRequestSubscriber extends RxTask {
    final CommentListAdapter2 adapter;
    final String id;
    UnlikeRequestSubscriber(CommentListAdapter2 adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override public final void onResult(Object data) {
        Result result = (Result) data;
        if (!result.success) {
            ToastUtils.showLongToast(result.data.toString());
        }
    }

    @Override public final void work(Subscriber subscriber) throws Throwable {
        // The value emitted here is what onResult receives and casts to Result.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeVideoComment(id));
    }
}
