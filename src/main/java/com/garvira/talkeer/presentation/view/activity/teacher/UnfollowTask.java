/*
 * Removes the follow on userId in the background and then reloads the relationship, so the follow
 * button and isFollowing reflect the new state.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class UnfollowTask extends RxTask<Void> {
	final TeacherProfileFragment fragment;
	final String userId;

	UnfollowTask(TeacherProfileFragment fragment, String userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public void work(Subscriber<? super Void> s) throws Throwable {
		SingletonCache.getInstance(MemberInteractor.class).removeLiker(userId);
		// The result of removeLiker is not read; the null only marks completion.
		s.onNext(null);
	}

	@Override
	public void onResult(Void values) {
		//Start loading relationship info.
		fragment.loadRelationship(userId);
	}

}
