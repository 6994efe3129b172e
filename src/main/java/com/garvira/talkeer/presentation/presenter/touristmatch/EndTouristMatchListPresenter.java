/*
 * Fetches one page of ended matches and writes it into the end-match list screen's rows, adapter
 * and empty-state views. loadMatches runs the request in RxTask's work step, which emits the
 * result data as a JSON string, or null when the call fails. onResult then parses that string and
 * changes the activity directly. The activity owns all paging state (pageNo, pageSize, learningId)
 * and the row list, so the caller sets pageNo before calling, and the page number the server
 * returns replaces it.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.match.EndTouriMatchListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class EndTouristMatchListPresenter extends ActivityPresenter {
    public EndTouriMatchListActivity activity;

    public EndTouristMatchListPresenter(EndTouriMatchListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void loadMatches() {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor ins = SingletonCache.getInstance(MemberInteractor.class);
                Result result = ins.getEndMatchList(activity.pageNo + "", activity.pageSize + "", activity.learningId);
                // A failed call emits null, and onResult returns at once on null, leaving the list
                // as it was.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object o) {
                String json = (String) o;
                if (json == null) return;
                try {
                    JSONObject object = new JSONObject(json);
                    // The server's pageNo overwrites the activity's own value, so the response
                    // decides whether this is a fresh load.
                    activity.pageNo = object.getInt("pageNo");

                    // Page 1 starts over: the old rows are dropped and the adapter is attached
                    // again before the new rows are appended. Later pages only append, e.g. page 2
                    // with 10 rows grows a 10-row list to 20.
                    if (activity.pageNo == 1) {
                        activity.matchList.clear();
                        activity.getBinding().recyclerView.setAdapter(activity.adapter);
                    }
                    activity.adapter.notifyDataSetChanged();

                    JSONArray array = object.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject room = array.getJSONObject(i);
                        activity.matchList.add(room);
                    }
                    // Emptiness is judged on the whole accumulated list, so an empty later page
                    // keeps the earlier rows visible.
                    if(activity.matchList.size() == 0){
                        activity.getBinding().noPostsText.setVisibility(View.VISIBLE);
                        activity.getBinding().recyclerView.setVisibility(View.GONE);
                    }else{
                        activity.getBinding().noPostsText.setVisibility(View.GONE);
                        activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                    }
                    activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    // A missing pageNo or datas key, or a malformed entry, stops processing at
                    // that point; list changes already made are kept.
                    e.printStackTrace();
                }
                Log.e("__________onNext____", "_______" + json);
            }
        }.execute();
    }

}
