/*
 * Sends a friend invitation to userId and, when the returned JSON carries an invitationId of two
 * or more characters, reloads the fragment's relationship state, shows a success toast and marks
 * the friend button as requested; other results leave the screen unchanged.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class AddFriendTask extends RxTask<String> {
	final TeacherProfileFragment fragment;
	final String userId;

	AddFriendTask(TeacherProfileFragment fragment, String userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public void onResult(String values) {
		try {
			JSONObject jsonObject = new JSONObject(values);
			// Example: an invitationId of "42" passes this test, while a one-character "7" does
			// not and nothing on screen changes.
			if (jsonObject.getString("invitationId").length() > 1) {
				//Start loading relationship info.
				fragment.loadRelationship(userId);
				ToastUtils.showToastFromResource(R.string.addsuccess);
				// loadRelationship finishes asynchronously, so this text shows until its result
				// restyles the friend button.
				fragment.addFriendText.setText(R.string.Requested);
			}
		} catch (JSONException ignored) {
		} catch (Exception ignored) {
		}
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		Result r = SingletonCache.getInstance(MemberInteractor.class).inviteFriend(userId);
		// A failed request emits null, so parsing in onResult throws into one of the catches and
		// nothing changes.
		s.onNext(r.success ? r.data.toString() : null);
	}
}
