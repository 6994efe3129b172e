/*
 * Fetches the chat groups of the profile user, shows them in a vertical list through a new
 * GroupListAdapter stored in fragment.chatRoomAdapter, and then starts OwnChatRoomLoader to attach
 * the signed-in member's own groups to that adapter.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.LinearLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ChatRoomLoader extends RxTask<String> {
	final TeacherProfileFragment fragment;

	ChatRoomLoader(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String values) {
		if (values == null) {
			return;
		}
		try {
			// A result that is not a JSON array throws here, is printed, and leaves the list
			// unchanged.
			JSONArray ja = new JSONArray(values);
			int len = ja.length();
			List<JSONObject> jsonObjectlist = new ArrayList<JSONObject>();
			for (int i = 0; i < len; i++) {
				jsonObjectlist.add(ja.getJSONObject(i));
			}
			fragment.chatRoomRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
			fragment.chatRoomAdapter = new GroupListAdapter(jsonObjectlist, fragment.getActivity());
			fragment.chatRoomAdapter.fromChat = (false);
			fragment.chatRoomRecycler.setAdapter(fragment.chatRoomAdapter);
			fragment.chatRoomAdapter.notifyDataSetChanged();
			// Started only after the adapter field is assigned, because OwnChatRoomLoader writes
			// into fragment.chatRoomAdapter; a null result or a parse failure means it never runs.
			new OwnChatRoomLoader(fragment).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		Result r = SingletonCache.getInstance(MemberInteractor.class).getPersonalGroup(fragment.userId);
		s.onNext(r.success ? r.data.toString() : null);
	}

}
