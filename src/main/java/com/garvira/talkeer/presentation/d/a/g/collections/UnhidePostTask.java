package com.garvira.talkeer.presentation.d.a.g.collections;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.binding.GroupListBinding;

import rx.Subscriber;

/**
 * Unhides one post on the server and, on success, removes that post from the list by position.
 */
public final class UnhidePostTask extends RxTask {
    final HiddenPostPresenter presenter;
    final String postId;
    /**
     * This is the postList index at the time the task was built. Removal uses it as is, so the
     * list must not change before the result arrives.
     */
    final int position;

    public UnhidePostTask(HiddenPostPresenter presenter, String postId, int position) {
        this.presenter = presenter;
        this.postId = postId;
        this.position = position;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
    	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(memberInteractor.unhidePost(postId));
    }

    @Override
    public final void onResult(Object obj) {
        // When the request fails, the list and adapter are left unchanged.
        if (((Result) obj).success) {
            this.presenter.activity.postList.remove(this.position);
            ((GroupListBinding) this.presenter.activity.getBinding()).recyclerView.setAdapter(this.presenter.activity.adapter);
            this.presenter.activity.adapter.notifyDataSetChanged();
            ((GroupListBinding) this.presenter.activity.getBinding()).recyclerView.scrollToPosition(this.position);
        }
    }
}
