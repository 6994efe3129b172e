/*
 * Removes a follow through MemberInteractor.deleteFmFollow inside an RxTask, then loads the post
 * detail again.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NoticeReadMeContextActivityDeleteFollowTask extends RxTask {

    final String id;
    final String type;
    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityDeleteFollowTask(NoticeReadMeContextActivity activity,String id,String type)
	{
		super();
		this.activity = activity;
		this.id = id;
		this.type = type;
	}

	@Override
	public void work(Subscriber subscriber) throws Throwable {
        SingletonCache
                .getInstance(MemberInteractor.class)
                .deleteFmFollow(id, type);
        // null is emitted only to signal completion, since the interactor's return value is not
        // used; onResult then calls loadDetail with the same id that was passed to deleteFmFollow.
        subscriber.onNext(null);
	}

	@Override
	public void onResult(Object result) {
        activity.loadDetail(id);
	}
}
