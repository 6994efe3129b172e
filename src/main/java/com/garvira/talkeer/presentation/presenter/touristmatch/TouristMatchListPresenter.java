/*
 * Fetches one page of matches and writes it into the match list screen's rows, adapter and
 * empty-state views. loadMatches runs getMatchList in RxTask's work step, which emits the result
 * data as a JSON string, or null when the call fails. onResult then parses that string and changes
 * the activity directly. Paging state (page, pageSize, learningId) and the matches list belong to
 * the activity, so the caller sets page before calling, and the page number the server returns
 * overwrites it.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TouristMatchListPresenter extends ActivityPresenter {

    public TouriMatchListActivity activity;

    public TouristMatchListPresenter(TouriMatchListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void loadMatches() {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor ins = SingletonCache.getInstance(MemberInteractor.class);
                Result result = ins.getMatchList(activity.page + "", activity.pageSize + "", activity.learningId);
                // Failure emits null, and onResult returns on null, leaving the list and its views
                // unchanged.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object o) {
                String json = (String) o;
                if (json == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // The returned pageNo replaces activity.page, so the response, not the
                    // request, decides whether this is a fresh load.
                    activity.page = object.getInt("pageNo");

                    // Page 1 starts over: old rows are cleared and the adapter is attached again
                    // before appending. Later pages only append, e.g. 10 existing rows plus a page
                    // of 10 give 20.
                    if (activity.page == 1) {
                        activity.matches.clear();
                        activity.getBinding().recyclerView.setAdapter(activity.adapter);
                    }
                    activity.adapter.notifyDataSetChanged();

                    JSONArray array = object.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject room = array.getJSONObject(i);
                        activity.matches.add(room);
                    }
                    // Emptiness is judged on the whole accumulated list, so an empty later page
                    // keeps earlier rows visible instead of showing the empty text.
                    if(activity.matches.size() == 0){
                        activity.getBinding().emptyText.setVisibility(View.VISIBLE);
                        activity.getBinding().recyclerView.setVisibility(View.GONE);
                    }else{
                        activity.getBinding().emptyText.setVisibility(View.GONE);
                        activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Load-more is enabled again after every parsed page, including an empty one.
                    activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    // A missing key or malformed entry stops processing at that point; rows
                    // already cleared or added stay as they are.
                    e.printStackTrace();
                }
                Log.e("__________onNext____", "_______" + json);
            }
        }.execute();
    }

}
