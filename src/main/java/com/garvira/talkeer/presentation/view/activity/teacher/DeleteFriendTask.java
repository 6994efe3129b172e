/*
 * Removes userId from the friends list in the background, then reloads the relationship, resets
 * the friend button to Addbuddy and shows the deletion toast.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class DeleteFriendTask extends RxTask<Void> {
	final TeacherProfileFragment fragment;
	final String userId;

	DeleteFriendTask(TeacherProfileFragment fragment, String userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public void work(Subscriber<? super Void> s) throws Throwable {
		SingletonCache.getInstance(MemberInteractor.class).removeFriend(userId);
		// The return value of removeFriend is not read; the null only signals that the call came
		// back.
		s.onNext(null);
	}

	@Override
	public void onResult(Void values) {
		//Start loading relationship info.
		fragment.loadRelationship(userId);
		// Set at once so the button changes before the asynchronous relationship reload arrives
		// and restyles it.
		fragment.addFriendText.setText(R.string.Addbuddy);
		ToastUtils.showToastFromResource(R.string.fendsdeleteok);

	}

}
