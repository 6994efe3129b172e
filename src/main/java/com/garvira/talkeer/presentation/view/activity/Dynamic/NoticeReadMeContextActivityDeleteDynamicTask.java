/*
 * Runs a delete request for one id as an RxTask. On success it marks the activity's post as hidden
 * and shows a toast.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class NoticeReadMeContextActivityDeleteDynamicTask extends RxTask {

	NoticeReadMeContextActivityDeleteDynamicTask(NoticeReadMeContextActivity activity, String id) {
		super();
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final void onResult(Object obj) {
		com.garvira.framework.model.Result result = (com.garvira.framework.model.Result) obj;
		// A failed result changes no state and shows no message.
		if(result.success){
			activity.postHidden = true;
			ToastUtils.showLongToastFromResource(R.string.deleteok);
		}
			
	}


	@Override
	public final void work(Subscriber subscriber) throws Throwable {
		SingletonCache.getInstance(MemberInteractor.class);
		// The whole Result is emitted, so that onResult can check success itself.
		com.garvira.framework.model.Result result = MemberInteractor.deleteDynamic(id);
			subscriber.onNext(result);
		}


	final NoticeReadMeContextActivity activity;
	final String id;

}
