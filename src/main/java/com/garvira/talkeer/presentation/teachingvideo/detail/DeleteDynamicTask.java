package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes the dynamic on the server, then drops the entry that was at position from the activity's
 * list.
 */
public final class DeleteDynamicTask extends RxTask {

    final DynamicPresenter presenter;

    final String dynamicId;

    final int position;

    // The entry at position when the task is created.
    private final Object item;


    public DeleteDynamicTask(DynamicPresenter presenter, String dynamicId, int position) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;

        this.position = position;
        this.item = presenter.activity.dynamics.get(position);
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(dynamicId);
        subscriber.onNext(result.success ? dynamicId : null);
    }

    @Override
    public void onResult(Object data) {

        if (data == null) {
            return;
        }
        // Later entries move up by one, so the entry is removed by itself rather than by the
        // position, which other pending tasks may have made stale.
        presenter.activity.dynamics.remove(item);
        presenter.activity.adapter.notifyDataSetChanged();

    }
}
