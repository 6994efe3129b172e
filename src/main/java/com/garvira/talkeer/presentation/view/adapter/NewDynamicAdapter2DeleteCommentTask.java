/*
 * Runs a comment delete as an RxTask. work calls the static MemberInteractor.deleteComment and
 * emits the Result it returns. onResult then reads that Result's success flag to decide whether
 * the adapter's handler gets a message.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes commentId for targetId, then reports position to the handler only if the
 * delete succeeded.
 */
final class NewDynamicAdapter2DeleteCommentTask extends RxTask
{
    final NewDynamicAdapter2 outer;
    final String commentId;
    final String targetId;
    final int position;

    NewDynamicAdapter2DeleteCommentTask(final NewDynamicAdapter2 outer, final String commentId, final String targetId, final int position) {
        this.outer = outer;
        this.commentId = commentId;
        this.targetId = targetId;
        this.position = position;
    }

    @Override
    public final void onResult(final Object o) {
        // o must be the Result that work emits. On a failed delete no message is sent, so the
        // handler never hears about that position.
        if (((Result)o).success) {
            // Tell the adapter's handler which position the successful call belongs to
            final Message obtainMessage = this.outer.handler.obtainMessage();
            obtainMessage.what = 2323123;
            obtainMessage.arg1 = this.position;
            this.outer.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        // The Result is emitted whether or not the delete worked; success is checked only in
        // onResult.
        subscriber.onNext((Object)MemberInteractor.deleteComment(this.commentId, this.targetId));
    }
}
