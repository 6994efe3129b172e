package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes one comment on the server, under the adapter's secondId.
 */
final class DeleteCommentTask5 extends RxTask<String> {
    final CommentAdapter5 adapter;
    final String commentId;

    DeleteCommentTask5(CommentAdapter5 adapter, String commentId) {
        this.adapter = adapter;
        this.commentId = commentId;
    }

    @Override
    public void work(Subscriber<? super String> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).deleteQaAnswerComment(adapter.secondId, commentId);
        // Reached only if the delete call returned without throwing.
        subscriber.onNext(null);
    }

    @Override
    public void onResult(String o) {
        // The empty message 568755 tells the owner that the delete finished.
        adapter.messageHandler.sendEmptyMessage(568755);
    }
}
