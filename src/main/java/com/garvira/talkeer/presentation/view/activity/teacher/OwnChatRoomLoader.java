/*
 * Fetches the chat groups of the signed-in member, whose id comes from Application.instance2, and
 * sets them as the chat room adapter's joinedGroups list. ChatRoomLoader starts it only after
 * assigning fragment.chatRoomAdapter, which this task writes into.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class OwnChatRoomLoader extends RxTask<String> {
	final TeacherProfileFragment fragment;

	OwnChatRoomLoader(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String values) {
		if (values == null) {
			return;
		}
		try {
			JSONArray ja=new JSONArray(values);
			int len=ja.length();
			List<JSONObject> jsonObjectlist=new ArrayList<JSONObject>();
			for (int i = 0; i < len; i++) {
				jsonObjectlist.add(ja.getJSONObject(i));
			}
			// Replaces the list on the adapter without notifying it; on a parse failure the
			// previous list stays.
			fragment.chatRoomAdapter.joinedGroups = jsonObjectlist;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		Result r = SingletonCache.getInstance(MemberInteractor.class).getPersonalGroup(Application.instance2.getMemberId());
		s.onNext(r.success ? r.data.toString() : null);
	}
}
