/*
 * Background task that likes a photo by id through the shared MemberInteractor, then reloads the
 * notice screen with the activity's noticeId so the count and like icon refresh.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * 点赞任务
 */

final class LikeTask extends RxTask {
    final NoticeImageActivity activity;
    final String id;

    LikeTask(NoticeImageActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).likePhoto(id);
        // The emitted value carries nothing; onResult ignores its argument.
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object data) {
        activity.loadNotice(activity.noticeId);
    }
}
