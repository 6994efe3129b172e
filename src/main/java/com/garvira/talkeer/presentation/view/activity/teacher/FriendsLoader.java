/*
 * Fetches the user's friends and shows at most the first six in a three-column grid on the
 * profile; CountsLoader starts it only when the friend count is positive.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.GridLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.UserListAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class FriendsLoader extends RxTask<String> {
	final TeacherProfileFragment fragment;

	FriendsLoader(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String values) {
		if (values == null) {
			return;
		}
		try {
			// A result that is not a JSON array throws here and the grid is left as it was.
			JSONArray jsonArray = new JSONArray(values);
			List<JSONObject> jsonlist = new ArrayList<>();
			int len = jsonArray.length();
			// Caps the preview at six: 10 friends give 6 items in two grid rows, and 4 friends
			// give 4.
			if (jsonArray.length() > 6) {
				len = 6;
			}
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Each item is logged, and then the final list size; these calls change nothing on
				// screen.
				LogUtil.logError("_____onBindViewHolder___", jsonObject.toString());
				jsonlist.add(jsonObject);
			}
			fragment.friendsRecycler.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
			UserListAdapter adapter = new UserListAdapter(jsonlist, fragment.getActivity());
			fragment.friendsRecycler.setAdapter(adapter);
			LogUtil.logError("_____onBindViewHolder___", "" + jsonlist.size());
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		Result r = SingletonCache.getInstance(MemberInteractor.class).getFriends(fragment.userId);
		s.onNext(r.success ? r.data.toString() : null);
	}
}
