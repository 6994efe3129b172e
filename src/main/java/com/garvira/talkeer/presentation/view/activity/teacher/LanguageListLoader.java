/*
 * Loads the teaching video list for the current member into the fragment's teaching post list.
 * Unlike the string-based loaders here, work passes the interactor's Result object on unchanged.
 * onResult branches on its success flag. On success it collects the JSONObjects of "datas" into a
 * TeachingVideoAdapter. On failure it shows the returned data as a toast and sends the user to the
 * login screen for four specific message codes.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.TeachingVideoAdapter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LanguageListLoader extends RxTask {
    final TeacherHomeFragment fragment;

    LanguageListLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        Result<JSONObject> result = (Result<JSONObject>) o;
        if (result.success) {
            try {
                // The data is turned back into text and parsed again. A JSON error is swallowed
                // and leaves the list as it was.
                JSONObject js = new JSONObject(result.data.toString());
                Log.e("_____86_____", js.toString());
                List results = new ArrayList();
                JSONArray jy = js.getJSONArray("datas");
                for (int i = 0; i < jy.length(); i++) {
                    JSONObject c = jy.getJSONObject(i);
                    results.add(c);
                }
                // The list holds the raw JSONObjects, unlike DynamicListLoader, which copies
                // fields into maps.
                TeachingVideoAdapter adapterTeaching = new TeachingVideoAdapter(fragment.getContext(), results, fragment.messageHandler);
                LinearLayoutManager mLayoutManagerTeaching = new LinearLayoutManager(fragment.getContext());
                fragment.teachingPostRecyclerView.setLayoutManager(mLayoutManagerTeaching);
                fragment.teachingPostRecyclerView.setAdapter(adapterTeaching);
            } catch (JSONException e) {
            }
        } else {
            // On failure both data and message are read through toString, so neither may be null.
            // Any of the four listed codes opens LoginActivity over the fragment.
            ToastUtils.showLongToast("" + result.data.toString());
            if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002") ||
                    result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            }
        }
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        // Arguments are "1", "1", an empty string and the current member id.
        observer.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoList("1", "1", "", Application.instance2.getMemberId()));
    }
}
