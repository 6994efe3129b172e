/*
 * Calls MemberInteractor.removeFavorite with the post id in work and emits the returned Result for
 * onResult to check.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Removes the post from favorites. It mirrors NoticeReadMeContextActivitySaveFavoriteTask, but removeFavorite takes only the id.
 */
final class NoticeReadMeContextActivityRemoveFavoriteTask extends RxTask {

    final String postId;
    final NoticeReadMeContextActivity activity;

    @Override
    public void onResult(Object result) {
        // Only on success does it show the Unsaved toast and set isFavorite to false in detail, so
        // the activity's next read of that flag sees the change; a failed Result changes nothing
        // and shows no message.
        if (((Result) result).success) {
            ToastUtils.showLongToastFromResource(R.string.Unsaved);
            activity.detail.put("isFavorite", Boolean.valueOf(false));
        }
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache
                .getInstance(MemberInteractor.class)
                .removeFavorite(postId));
    }

    NoticeReadMeContextActivityRemoveFavoriteTask(NoticeReadMeContextActivity activity,String postId) {
        super();
        this.activity = activity;
        this.postId = postId;
    }
}
