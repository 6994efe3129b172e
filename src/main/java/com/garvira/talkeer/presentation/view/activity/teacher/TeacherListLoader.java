/*
 * Loads the current member's group list into the fragment's fans chat list. work emits the
 * interactor's data as JSON text, or null when the request fails. onResult reads that text as an
 * array of objects and shows it through a GroupListAdapter marked fromChat.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.LinearLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TeacherListLoader extends RxTask {
    final TeacherHomeFragment fragment;

    TeacherListLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        String resultStr = (String) o;
        // Null means the request failed; the earlier adapter and its rows stay.
        if (resultStr == null) {
            return;
        }
        try {
            // The response must be a JSON array. Otherwise this throws, the error is only printed,
            // and the old adapter stays.
            JSONArray jsonArray = new JSONArray(resultStr);
            int length = jsonArray.length();
            List<JSONObject> teacherlist = new ArrayList<JSONObject>();
            // A non-object element throws during this loop, and the list built so far is
            // discarded.
            for (int i = 0; i < length; i++)   // 遍历 JSONArray 中的数据
                teacherlist.add(jsonArray.getJSONObject(i)); // 读取数据存入list
            fragment.fansChatRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            GroupListAdapter grouplistAdapter = new GroupListAdapter(teacherlist, fragment.getContext());
            // fromChat is set before setAdapter so the adapter already has it when the list binds
            // its first rows.
            grouplistAdapter.fromChat = true;
            fragment.fansChatRecyclerView.setAdapter(grouplistAdapter);
            grouplistAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        // Requests groups for the current member.
        Result result = SingletonCache.getInstance(MemberInteractor.class).getPersonalGroup(Application.instance2.getMemberId());
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }
}
