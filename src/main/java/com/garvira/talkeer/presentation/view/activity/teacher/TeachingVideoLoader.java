/*
 * Fetches the user's teaching videos and shows them in a vertical list through
 * TeachingVideoAdapter, which also receives the fragment's messageHandler. Unlike most loaders
 * here it receives the whole Result, so on failure it can show the returned text and open
 * LoginActivity for certain message codes.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.TeachingVideoAdapter;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TeachingVideoLoader extends RxTask<Result> {
	final TeacherProfileFragment fragment;

	TeachingVideoLoader(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Result r) {
		if (r.success) {
			try {
				JSONObject jsonObject = new JSONObject(r.data.toString());
				Log.e("_____86_____", jsonObject.toString());
				List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
				JSONArray jsonArray = jsonObject.getJSONArray("datas");
				// Every item of "datas" goes to the adapter; a missing "datas" key throws and the
				// list is left unchanged.
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjects.add(jsonArray.getJSONObject(i));
				}
				TeachingVideoAdapter adapter = new TeachingVideoAdapter(fragment.getActivity(), jsonObjects, fragment.messageHandler);
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity());
				fragment.teachingVideoRecycler.setLayoutManager(linearLayoutManager);
				fragment.teachingVideoRecycler.setAdapter(adapter);
			} catch (JSONException ignored) {
			}
		} else {
			// On failure the data's text is shown as a long toast before the message code is
			// checked.
			ToastUtils.showLongToast(r.data.toString() + "");
			// Only these four message codes open LoginActivity; any other failure stops after the
			// toast.
			if (r.message.toString().equals("0000001") || r.message.toString().equals("0000002") || r.message.toString().equals("0000003") || r.message.toString().equals("0000004")) {
				fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class));
			}
		}
	}

	@Override
	public void work(Subscriber<? super Result> s) throws Throwable {
		// "1", "1" and "" are passed as they stand, followed by the user id.
		Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoList("1", "1", "", fragment.userId);
		s.onNext(result);
	}

}
