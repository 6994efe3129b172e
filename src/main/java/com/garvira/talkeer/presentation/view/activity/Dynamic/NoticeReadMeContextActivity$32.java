package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes a follow, then emits null so onResult reloads the detail for id. The reload happens
 * whatever deleteFmFollow returned.
 */
final class NoticeReadMeContextActivity$32 extends RxTask {

    final String id;
    final String type;
    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivity$32(NoticeReadMeContextActivity paramNoticeReadMeContextActivity,String paramString1,String paramString2)
	{
		super();
		this.activity = paramNoticeReadMeContextActivity;
		this.id = paramString1;
		this.type = paramString2;
	}

	@Override
	public void work(Subscriber subscriber) throws Throwable {
        SingletonCache
                .getInstance(MemberInteractor.class)
                .deleteFmFollow(id, type);
        subscriber.onNext(null);
	}

	@Override
	public void onResult(Object result) {
        activity.loadDetail(id);
	}
}
