/*
 * Loads a fixed first page of ten featured translation posts in the background and gives the raw
 * JSON objects to the fragment's adapter as hotPosts. work() emits the response data as a string,
 * or null when the call failed. onResult() returns quietly on null and prints the stack trace on
 * malformed JSON, and in both cases the adapter is left unchanged.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class RecentPostsSubscriber extends RxTask {
    private final TranslationFragment fragment;

    RecentPostsSubscriber(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.get(MemberInteractor.class);
        // Page "1" and size "10" are passed as strings, with both remaining query arguments empty.
        Result result = MemberInteractor.getEliteTranslations("1", "10", "", "");
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object var) {
        String response = (String) var;
        if (response == null) {
            return;
        }

        try {
            List<JSONObject> jsons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            JSONArray data = json.getJSONArray("datas");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                jsons.add(obj);
            }
            // The adapter is re-attached before hotPosts is replaced and then redrawn.
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.hotPosts = jsons;
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
