/*
 * Holds state for the guest contest detail screen and loads the practice cards shown on it.
 * loadDetail fetches one page of cards for TouriMatchDetailActivity.matchId and the given detail
 * id, using the activity's pageNo and pageSize, and its onResult merges the returned rows into
 * activity.matchList. The detail field and the static memberId are both written by
 * MatchDetailTask, so this presenter is the place where the two loads share their results.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TouristMatchDetailPresenter extends ActivityPresenter {

    /**
     * The last parsed contest detail, set by MatchDetailTask.onResult; it is null until that task
     * has parsed a response.
     */
    public JSONObject detail;
    public TouriMatchDetailActivity activity;
    /**
     * Static, so it holds the member id of the last parsed practice entry for all instances; it
     * stays empty until a detail containing memberPractice is parsed.
     */
    public static String memberId = "";
    public TouristMatchDetailPresenter(TouriMatchDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public boolean canLoadMore = true;
    public boolean canRefresh = true;

    public final void loadDetail(final String detailId) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor ins = SingletonCache.getInstance(MemberInteractor.class);
                Result result = ins.getGuestReadAloudPracticeCards(activity.pageNo + "", activity.pageSize + "", TouriMatchDetailActivity.matchId, detailId);
                // A failed call emits null, and onResult then returns without touching the card
                // list.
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
                    // The server's pageNo replaces the activity's own, so the response decides
                    // whether the list restarts.
                    activity.pageNo = object.getInt("pageNo");

                    // Page 1 clears the list before appending. Unlike the list presenters, the
                    // adapter is attached after the rows are added, and on every response rather
                    // than only on page 1.
                    if (activity.pageNo == 1) {
                        activity.matchList.clear();
                    }
                    activity.adapter.notifyDataSetChanged();

                    JSONArray array = object.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject room = array.getJSONObject(i);
                        activity.matchList.add(room);
                    }
                    // An empty accumulated list hides the whole cards section, and nothing in this
                    // method shows it again when later rows arrive.
                    if(activity.matchList.size() == 0){
                        activity.getBinding().cardsLayout.setVisibility(View.GONE);
                    }
                    activity.getBinding().cardsRecyclerView.setAdapter(activity.adapter);
                } catch (JSONException e) {
                    // A missing key or malformed row stops processing at that point; rows already
                    // appended are kept.
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
