/*
 * Background task that removes the like on a photo by id, then reloads the notice screen with the
 * activity's own noticeId so the count and icon refresh.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * 取消点赞任务
 */
final class UnlikeTask extends RxTask {

    final NoticeImageActivity activity;
    final String id;

    UnlikeTask(NoticeImageActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikePhoto(id);
        // work emits no value and reloads directly; onResult reloads as well.
        reload();
    }

    @Override
    public void onResult(Object data) {
        reload();
    }

    private void reload() {
        activity.loadNotice(activity.noticeId);
    }
}
