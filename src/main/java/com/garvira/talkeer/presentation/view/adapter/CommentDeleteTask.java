/*
 * Runs as an RxTask that deletes one comment on the translation named by
 * TranslationcriticismActivity.translatedId. It then notifies the adapter's host by posting the
 * empty message 568755.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationcriticismActivity;

import rx.Subscriber;

final class CommentDeleteTask extends RxTask {

    final CommentAdapter6 adapter;
    final String commentId;

    CommentDeleteTask(CommentAdapter6 adapter, String commentId) {
        this.adapter = adapter;
        this.commentId = commentId;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // translatedId is a static value read when the task runs, so it must still name the
        // comment's translation at that moment. If this call throws, onNext is never reached.
        SingletonCache.getInstance(MemberInteractor.class).deleteTranslatedComment(TranslationcriticismActivity.translatedId, commentId);
        // null is the only value emitted, and onResult ignores it.
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object object) {
        adapter.messageHandler.sendEmptyMessage(568755);
    }
}
