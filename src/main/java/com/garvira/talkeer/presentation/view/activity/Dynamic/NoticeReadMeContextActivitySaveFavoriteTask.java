/*
 * Adds the post to favorites through MemberInteractor.addFavorite with an id and a type, the
 * counterpart of the remove-favorite task.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class NoticeReadMeContextActivitySaveFavoriteTask extends RxTask {

    final String id;
    final String type;
	final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivitySaveFavoriteTask(NoticeReadMeContextActivity activity,String id,String type)
	{
		super();
		this.activity = activity;
		this.id = id;
		this.type = type;
	}

	@Override
	public void onResult(Object result) {
        // Only a successful Result shows the Saved toast and sets isFavorite to true in the
        // activity's detail map; a failure is silent and leaves the flag as it was.
        if (((Result) result).success) {
            ToastUtils.showLongToastFromResource(R.string.Saved);
            activity.detail.put("isFavorite", Boolean.valueOf(true));
        }
	}

	@Override
	public void work(Subscriber subscriber) throws Throwable {
        // The Result is emitted unchanged so that onResult can read its success field.
        subscriber.onNext(SingletonCache
                .getInstance(MemberInteractor.class)
                .addFavorite(id, type));
	}
}
