/*
 * Fetches the user's photo list and shows it in the fragment's album grid, while copying every
 * parsed item into the static UserPostsFragment.posts list as well. CountsLoader starts it only
 * when the gallery count is above zero.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.GridLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.User.userposts.UserPostsFragment;
import com.garvira.talkeer.presentation.view.adapter.ChatGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class AlbumLoader extends RxTask<String> {
	final TeacherProfileFragment fragment;

	AlbumLoader(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String s1) {
		// A result that StringUtil.isUsableString rejects, including the null sent on failure,
		// skips everything and leaves both the grid and the shared list untouched.
		try { if (StringUtil.isUsableString(s1)) {
			JSONObject jo2 = new JSONObject(s1);
			JSONArray ja = jo2.getJSONArray("datas");
			List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
			// The shared list is cleared before parsing, so an empty "datas" array leaves it empty
			// while the grid keeps its previous adapter.
			UserPostsFragment.posts.clear();
			if (ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jsonObject = ja.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("summary", jsonObject.getString("summary"));
					map.put("id", jsonObject.getString("id"));
					map.put("createTime", jsonObject.getString("createTime"));
					map.put("memberId", jsonObject.getString("memberId"));
					map.put("uri", jsonObject.getString("uri"));
					map.put("likeCount", jsonObject.getString("likeCount"));
					map.put("browses", jsonObject.getString("browses"));
					listItems.add(map);
					// Each map goes into both lists, so a JSONException part way through leaves
					// the shared list holding the items parsed so far while the grid is not
					// updated.
					UserPostsFragment.posts.add(map);
				}

				ChatGridAdapter adapter = new ChatGridAdapter(listItems, fragment.getActivity());
				fragment.albumRecycler.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
				fragment.albumRecycler.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} } catch (JSONException ignored) {
		}
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		// The user id is passed with 1 and 6 as they stand; success yields the data's string form
		// and failure yields null.
		Result result = SingletonCache.getInstance(MemberInteractor.class).getPersonalPhotos(fragment.userId, 1, 6);
		s.onNext(result.success ? result.data.toString() : null);
	}
}
