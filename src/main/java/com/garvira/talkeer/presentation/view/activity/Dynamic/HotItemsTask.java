/*
 * Loads the first ten elite articles and gives them to the feed's adapter as its hot items. work()
 * passes the response data as a string, or null when the request did not succeed, and onResult()
 * ignores null. Each entry of "datas" is copied into a list, and a parse error leaves the
 * adapter's hot items unchanged.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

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

final class HotItemsTask extends RxTask {
    final EssayFeedFragment fragment;

    HotItemsTask(final EssayFeedFragment essayFeedFragment) {
        fragment = essayFeedFragment;
    }

    @Override
    public void onResult(Object result) {
        String jsonString = (String) result;
        if (jsonString == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            JSONArray array = object.getJSONArray("datas");
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                items.add(data);
            }
            fragment.adapter.hotItems = items;
            // The adapter is attached again and notified so the new hot items are drawn.
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getEliteArticles("1", "10", "");
        subscriber.onNext(result.success ? result.data.toString() : null);
    }
}
