package com.garvira.talkeer.presentation.d.a.g.collections;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Unhides one post on the server and, on success, removes that post from the list.
 */
public final class UnhidePostTask extends RxTask {
    final HiddenPostPresenter presenter;
    final String postId;
    /**
     * This is the postList index at the time the task was built. Removal looks the post up again
     * when the result arrives, so the list may change in the meantime.
     */
    final int position;
    private final Object post;

    public UnhidePostTask(HiddenPostPresenter presenter, String postId, int position) {
        this.presenter = presenter;
        this.postId = postId;
        this.position = position;
        this.post = presenter.activity.postList.get(position);
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unhidePost(postId));
    }

    @Override
    public final void onResult(Object result) {
        // When the request fails, the list and adapter are left unchanged.
        int index = this.presenter.activity.postList.indexOf(this.post);
        if (((Result) result).success && index >= 0) {
            this.presenter.activity.postList.remove(index);
            this.presenter.activity.getBinding().recyclerView.setAdapter(this.presenter.activity.adapter);
            this.presenter.activity.adapter.notifyDataSetChanged();
            this.presenter.activity.getBinding().recyclerView.scrollToPosition(index);
        }
    }
}
