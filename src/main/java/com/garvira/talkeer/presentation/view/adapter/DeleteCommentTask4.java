package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes a comment on the server, then removes its row from the adapter once that succeeds.
 */
final class DeleteCommentTask4 extends RxTask {
    final CommentAdapter4 adapter;
    final String secondId;
    final String commentId;
    final int position;

    DeleteCommentTask4(CommentAdapter4 adapter, String secondId, String commentId, int position) {
        this.adapter = adapter;
        this.secondId = secondId;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public void work(Subscriber c) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).deleteFmFollowComment(secondId, commentId);
        // One emission triggers onResult; if the delete call throws, this line is never reached.
        c.onNext(null);
    }

    @Override
    public void onResult(Object o) {
        // Removes the entry with the comment's id, so earlier removals that shifted the list do
        // not affect which row goes.
        for (int i = 0; i < adapter.items.size(); i++)
            if (commentId.equals(String.valueOf(adapter.items.get(i).get("id")))) {
                adapter.items.remove(i);
                break;
            }
        adapter.notifyDataSetChanged();
    }
}
