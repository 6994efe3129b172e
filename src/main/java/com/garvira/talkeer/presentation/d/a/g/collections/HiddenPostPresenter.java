/*
 * Loads the posts the member has hidden and shows them as one list on the hidden-posts screen. The
 * reply is fetched in an RxTask; onResult clears postList, appends the three time sections in
 * order (this month, past month, older) with a section tag on each entry, and switches between the
 * list and the empty view. LoadMoreHiddenPosts reads this presenter's activity to append later
 * pages to the same postList.
 */
package com.garvira.talkeer.presentation.d.a.g.collections;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.HiddenbyyouActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class HiddenPostPresenter extends ActivityPresenter {
    /**
     * LoadMoreHiddenPosts reaches postList, the adapter and the page counters through this field.
     */
    public HiddenbyyouActivity activity;

    public HiddenPostPresenter(HiddenbyyouActivity activity) {
    	super(activity);
        this.activity = activity;
    }

    public final void loadHiddenPosts() {
        new RxTask(){
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
            	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result data = memberInteractor.getHiddenPosts();
                // On success the data is sent on as JSON text; on failure null is sent.
                subscriber.onNext(data.success ? data.data.toString() : null);
            }

            @Override
            public final void onResult(Object result) {
                String hiddenBy = (String) result;
                Log.e("________________", String.valueOf(hiddenBy));
                HiddenPostPresenter.this.activity.getBinding().swipeRefresh.setRefreshing(false);
                // A null reply returns before the list is cleared, so the old entries and the
                // current list/empty-view state stay as they were.
                if (hiddenBy == null) {
                    return;
                }
                // Clearing first means a reload replaces the list instead of adding to it.
                HiddenPostPresenter.this.activity.postList.clear();
                try {
                    JSONObject jsonResult = new JSONObject(hiddenBy);
                    // A missing section key throws and skips the remaining sections; entries
                    // already added stay. Each entry is tagged with the section key it came from.
                    JSONArray thisMonthFavorites = jsonResult.getJSONArray("thisMonthHidePost");
                    if (thisMonthFavorites.length() > 0) {
                        for (int i = 0; i < thisMonthFavorites.length(); i++) {
                            JSONObject json = thisMonthFavorites.getJSONObject(i);
                            json.put("Collectiontime","thisMonthHidePost");
                            HiddenPostPresenter.this.activity.postList.add(json);
                        }
                    }
                    JSONArray pastMonthFavorites = jsonResult.getJSONArray("pastMonthHidePost");
                    if (pastMonthFavorites.length() > 0) {
                        for (int i = 0; i < pastMonthFavorites.length(); i++) {
                            JSONObject json = pastMonthFavorites.getJSONObject(i);
                            json.put("Collectiontime","pastMonthHidePost");
                            HiddenPostPresenter.this.activity.postList.add(json);
                        }
                    }
                    JSONArray olderMonthFavorites = jsonResult.getJSONArray("olderMonthHidePost");
                    if (olderMonthFavorites.length() > 0) {
                        for (int i = 0; i < olderMonthFavorites.length(); i++) {
                            JSONObject json = olderMonthFavorites.getJSONObject(i);
                            json.put("Collectiontime","olderMonthHidePost");
                            HiddenPostPresenter.this.activity.postList.add(json);
                        }
                    }
                    // The adapter is attached and refreshed only after all three sections parse.
                    HiddenPostPresenter.this.activity.getBinding().recyclerView.setAdapter(HiddenPostPresenter.this.activity.adapter);
                    HiddenPostPresenter.this.activity.adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HiddenPostPresenter.this.activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                 // No placeholders are added for empty sections, so a reply whose three arrays are
                 // all empty leaves size 0 and shows the empty view.
                 if (HiddenPostPresenter.this.activity.postList.size() == 0) {
                    HiddenPostPresenter.this.activity.getBinding().emptyView.setVisibility(View.VISIBLE);
                    HiddenPostPresenter.this.activity.getBinding().recyclerView.setVisibility(View.GONE);
                } else {
                    HiddenPostPresenter.this.activity.getBinding().emptyView.setVisibility(View.GONE);
                    HiddenPostPresenter.this.activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }
}
