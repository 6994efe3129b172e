package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes the dynamic on the server, then drops the entry at position from the activity's list.
 */
public final class DeleteDynamicTask extends RxTask {

    final DynamicPresenter presenter;

    final String dynamicId;

    final int position;


    public DeleteDynamicTask(DynamicPresenter presenter, String dynamicId, int position) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;

        this.position = position;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(dynamicId);
        // onResult ignores the value, so null is enough.
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object data) {

        // Later entries move up by one, so positions held by other pending tasks then name
        // different items.
        presenter.activity.dynamics.remove(position);
        presenter.activity.adapter.notifyDataSetChanged();

    }
}
