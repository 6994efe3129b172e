/*
 * Fetches the user's posts and turns each JSON item into a HashMap for DynamicAdapter, which fills
 * the fragment's posts list and also receives the fragment's messageHandler. Most fields are
 * copied as strings. Count-like fields fall back to "0" and a few optional ones to "", so the map
 * always has those keys. CountsLoader starts this only for a positive post count.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.LinearLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class DynamicsLoader extends RxTask<String> {
	final TeacherProfileFragment fragment;

	DynamicsLoader(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String values) {
		// A failed request emits null, and the posts list then keeps whatever adapter it had.
		if (values == null) {
			return;
		}
		try {
			JSONObject jo = new JSONObject(values);
			List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
			JSONArray ja = jo.getJSONArray("datas");
			// The catch lies outside the loop, so a single item missing a key that getString or
			// getBoolean requires drops the whole page and no adapter is set.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jsonObject = ja.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("createTime", jsonObject.getString("createTime"));
				map.put("lastComment", jsonObject.getString("lastComment"));
				map.put("dynamictype", jsonObject.getString("dynamictype"));
				// Count-like fields store "0" when StringUtil.isUsableString rejects the value,
				// but the key itself must still exist or getString throws.
				if (StringUtil.isUsableString(jsonObject.getString("second"))) {
					map.put("second", jsonObject.getString("second"));
				} else {
					map.put("second", "0");
				}
				if (StringUtil.isUsableString(jsonObject.getString("likeCount"))) {
					map.put("likeCount", jsonObject.getString("likeCount"));
				} else {
					map.put("likeCount", "0");
				}
				map.put("subject", jsonObject.getString("subject"));
				if (StringUtil.isUsableString(jsonObject.getString("answers"))) {
					map.put("answers", jsonObject.getString("answers"));
				} else {
					map.put("answers", "0");
				}
				map.put("langIds", "" + jsonObject.getString("langIds"));
				map.put("sLangId", "" + jsonObject.getString("sLangId"));
				map.put("id", "" + jsonObject.getString("id"));
				if (StringUtil.isUsableString(jsonObject.getString("followers"))) {
					map.put("followers", jsonObject.getString("followers"));
				} else {
					map.put("followers", "0");
				}
				map.put("browseCount", "" + jsonObject.getString("browseCount"));
				if (StringUtil.isUsableString(jsonObject.getString("revisers"))) {
					map.put("revisers", jsonObject.getString("revisers"));
				} else {
					map.put("revisers", "0");
				}
				// Keys read through has() are optional: shareCount, practiceAmount and avatar fall
				// back to "", while endTime, videoCover, videoUri, videoImage, period, likeShip
				// and recordCount are simply left out of the map when absent.
				if (jsonObject.has("shareCount")) {
					map.put("shareCount", jsonObject.getString("shareCount"));
				} else {
					map.put("shareCount", "");
				}
				map.put("text", jsonObject.getString("text"));
				map.put("audio", jsonObject.getString("audio"));
				if (jsonObject.has("endTime")) {
					map.put("endTime", jsonObject.getString("endTime"));
				}
				map.put("memberId", jsonObject.getString("memberId"));
				if (jsonObject.has("practiceAmount")) {
					map.put("practiceAmount", jsonObject.getString("practiceAmount"));
				} else {
					map.put("practiceAmount", "");
				}

				if (jsonObject.has("videoCover")) {
					map.put("videoCover", jsonObject.getString("videoCover"));
				}
				if (jsonObject.has("subject")) {
					map.put("subject", jsonObject.getString("subject"));
				}

				if (jsonObject.has("videoUri")) {
					map.put("videoUri", jsonObject.getString("videoUri"));
				}
				if (jsonObject.has("videoImage")) {
					map.put("videoImage", jsonObject.getString("videoImage"));
				}
				if (jsonObject.has("period")) {
					map.put("period", jsonObject.getString("period"));
				}
				if (jsonObject.has("likeShip")) {
					map.put("likeShip", jsonObject.getString("likeShip"));
				}
				// Stored as Boolean objects, unlike the string values around them.
				map.put("isFavorite", jsonObject.getBoolean("isFavorite"));
				map.put("nickname", jsonObject.getString("nickname"));
				map.put("liked", jsonObject.getBoolean("liked"));
				if (jsonObject.has("recordCount")) {
					map.put("recordCount", jsonObject.getString("recordCount"));
				}
				map.put("browsed", "" + jsonObject.getString("browsed"));
				map.put("tLangName", "" + jsonObject.getString("tLangName"));
				if (StringUtil.isUsableString(jsonObject.getString("commentCount"))) {
					map.put("commentCount", jsonObject.getString("commentCount"));
				} else {
					map.put("commentCount", "0");
				}
				if (jsonObject.has("avatar")) {
					map.put("avatar", jsonObject.getString("avatar"));
				} else {
					map.put("avatar", "");
				}
				map.put("content", jsonObject.getString("content"));
				map.put("record", "" + jsonObject.getString("record"));
				if (StringUtil.isUsableString(jsonObject.getString("trans"))) {
					map.put("trans", jsonObject.getString("trans"));
				} else {
					map.put("trans", "0");
				}
				if (StringUtil.isUsableString(jsonObject.getString("audioSecond"))) {
					map.put("audioSecond", jsonObject.getString("audioSecond"));
				} else {
					map.put("audioSecond", "0");
				}
				map.put("langNames", jsonObject.getString("langNames"));
				map.put("langName", jsonObject.getString("langName"));
				map.put("sLangName", jsonObject.getString("sLangName"));
				map.put("langId", jsonObject.getString("langId"));
				map.put("tLangId", jsonObject.getString("tLangId"));
				// memberId was already put above, so this put replaces it with the same value.
				map.put("memberId", jsonObject.getString("memberId"));
				if (StringUtil.isUsableString(jsonObject.getString("comments"))) {
					map.put("comments", jsonObject.getString("comments"));
				} else {
					map.put("comments", "0");
				}

				// The length of the images value's string form picks the stored type. For example
				// ["a.jpg"] has 9 characters and stores the JSONArray itself, while [] has 2 and
				// stores the String "[]", so readers can meet either type. A longer value that is
				// not an array makes getJSONArray throw and drops the page.
				if (jsonObject.getString("images").toString().length() > 5) {
					map.put("images", jsonObject.getJSONArray("images"));
				} else {
					map.put("images", "[]");
				}

				listItems.add(map);

			}
			// A new adapter is built on each load rather than the old one being updated.
			DynamicAdapter adapter = new DynamicAdapter(fragment.getActivity(), listItems, fragment.messageHandler);
			fragment.postsRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
			fragment.postsRecycler.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		// The user id is passed with "1" for both remaining arguments as they stand; success
		// yields the data's string form and failure yields null.
		Result result = SingletonCache.getInstance(MemberInteractor.class).getAllDynamicPage(fragment.userId, "1", "1");
		s.onNext(result.success ? result.data.toString() : null);
	}

}
