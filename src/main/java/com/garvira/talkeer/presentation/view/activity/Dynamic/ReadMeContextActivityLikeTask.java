/*
 * Sends a like for the given id. work calls likeFmread and emits nothing through the subscriber,
 * so no result reaches the screen. The toggle click has already updated the UI.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeContextActivityLikeTask extends RxTask<String>
{

	ReadMeContextActivityLikeTask(ReadMeContextActivity activity, String id)
	{
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final void work(Subscriber<? super String> subscriber) throws Throwable
	{
		SingletonCache.getInstance(MemberInteractor.class);
		MemberInteractor.likeFmread(id);
	}

	final ReadMeContextActivity activity;

	final String id;
}
