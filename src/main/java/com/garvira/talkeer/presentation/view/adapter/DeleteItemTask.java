package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes one comment on the server in work(). When the server deleted it, onResult then drops the
 * row of that comment and refreshes the list.
 */
final class DeleteItemTask extends RxTask {

    final DynamicDetailAdapter outer;
    private final String dynamicId;
    private final String commentId;
    private final int position;

    DeleteItemTask(DynamicDetailAdapter outer, String dynamicId, String commentId, int position) {
        this.outer = outer;
        this.dynamicId = dynamicId;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).deleteDynamicComment(dynamicId, commentId);
        // If deleteDynamicComment throws, onNext is never reached, so no result is emitted for
        // that failure.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public final void onResult(Object result) {
        if (result == null) {
            return;
        }
        // Found by its id, since rows may have shifted since this one was bound.
        for (int i = 0; i < outer.items.size(); i++)
            if (commentId.equals(String.valueOf(outer.items.get(i).get("id")))) {
                outer.items.remove(i);
                break;
            }
        outer.notifyDataSetChanged();
    }
}
