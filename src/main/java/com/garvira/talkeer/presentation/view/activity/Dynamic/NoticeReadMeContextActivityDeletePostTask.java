/*
 * Deletes a post by id in work, then clears a shared reload flag and closes the activity in
 * onResult.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NoticeReadMeContextActivityDeletePostTask extends RxTask {

	NoticeReadMeContextActivityDeletePostTask(NoticeReadMeContextActivity activity, String id) {
		super();
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final void work(Subscriber subscriber) throws Throwable {
		// The delete's return value is ignored, so onResult always receives null.
		SingletonCache.getInstance(MemberInteractor.class);
		MemberInteractor.deleteFmread(id);
		subscriber.onNext(null);
	}
		  
	@Override
	public final void onResult(Object obj) {
		   // Both steps run whatever the delete returned, so needsReload is cleared and the
		   // activity finishes even when the request failed.
		   DynamicFragment.needsReload = false;	
		   activity.finish();
		}
	final NoticeReadMeContextActivity activity;
	final String id;

	

}
