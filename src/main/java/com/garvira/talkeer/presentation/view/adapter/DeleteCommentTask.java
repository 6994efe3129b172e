/*
 * Deletes one comment on the server through MemberInteractor, passing the adapter's secondId with
 * the comment id. The result step then sends empty message 568755 to the adapter's handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class DeleteCommentTask extends RxTask {
    private final CommentAdapter3 adapter;
    private final String commentId;

    DeleteCommentTask(CommentAdapter3 adapter, String commentId) {
        this.adapter = adapter;
        this.commentId = commentId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).deleteQaAnswerComment(adapter.secondId, commentId);
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object data) {
        adapter.handler.sendEmptyMessage(568755);
    }
}
