package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes one comment on the server, then removes it from the local list.
 */
public final class DetailDeleteCommentTask extends RxTask {
    final String dynamicId;
    final DynamicDetailAdapter adapter;
    final String commentId;

    public DetailDeleteCommentTask(DynamicDetailAdapter adapter, String dynamicId, String commentId) {
        this.adapter = adapter;
        this.dynamicId = dynamicId;
        this.commentId = commentId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).deleteDynamicComment(dynamicId, commentId);
        String deleteResult = result.success ? result.data.toString() : null;
        subscriber.onNext(deleteResult);
    }

    @Override
    public void onResult(Object deleteResult) {
        // Runs only when the delete succeeded. commentTotal must point at the deleted row
        // before this task starts.
        if (deleteResult == null) {
            return;
        }
        adapter.activity.commentList.remove(adapter.activity.commentTotal);
        adapter.activity.loadDetail();
        adapter.activity.commentAdapter.notifyDataSetChanged();
    }
}
