/*
 * Deletes a comment on a dynamic through MemberInteractor. After a success, onResult changes the
 * comment list held by NoticeDynamicDetailedActivity, reloads the detail and refreshes the
 * adapter.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes a comment on the server, then removes the row at activity.loadedCount. onResult skips
 * null data, so the row stays when the request failed.
 */
public final class DeleteDynamicCommentTask extends RxTask {

    final NoticeDetailPresenter presenter;

    final String dynamicId;

    final String commentId;

    public DeleteDynamicCommentTask(NoticeDetailPresenter presenter, String dynamicId, String commentId) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;
        this.commentId = commentId;
    }


    @Override
    public void work(Subscriber subscriber) throws Throwable {

        Result result = SingletonCache.getInstance(MemberInteractor.class).deleteDynamicComment(dynamicId, commentId);
        // On success, result.data must be non-null because toString is called on it.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {

        if (data == null) {
            return;
        }
        // loadedCount is read when the result arrives, not when the task is created. It must be a
        // valid index at that moment, or List.remove throws IndexOutOfBoundsException.
        presenter.activity.itemList.remove(presenter.activity.loadedCount);
        presenter.activity.loadDetail();
        presenter.activity.adapter.notifyDataSetChanged();
    }
}
