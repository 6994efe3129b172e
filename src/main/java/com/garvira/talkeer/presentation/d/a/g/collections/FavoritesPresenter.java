/*
 * Loads the member's favorites once and turns the reply into one flat list that the favorites
 * screen shows. The server reply is fetched inside an RxTask, and the JSON text, or null on
 * failure, is handed to onResult. onResult flattens the three time sections in a fixed order (this
 * month, past month, older), tags every entry with its section, and then switches between the list
 * and the empty view. LoadMoreFavorites reads the same activity through this presenter and appends
 * later pages to the same favorites list.
 */
package com.garvira.talkeer.presentation.d.a.g.collections;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.favorites.FavoritesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class FavoritesPresenter extends ActivityPresenter {
    /**
     * Shared with LoadMoreFavorites, which reaches the activity's favorites list, adapter and page
     * counters through this field.
     */
    public FavoritesActivity activity;

    public FavoritesPresenter(FavoritesActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void loadFavorites() {
        new RxTask(){
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
            	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result data = memberInteractor.getFavorites();
                // Emits the reply data as JSON text on success and null otherwise, so onResult
                // must handle a null string.
                subscriber.onNext(data.success ? data.data.toString() : null);
            }

            @Override
            public final void onResult(Object result) {
                String favorites = (String) result;
                Log.e("________________", String.valueOf(favorites));
                // Refreshing stops before any parsing, so the spinner ends even when the reply is
                // null or malformed.
                FavoritesPresenter.this.activity.getBinding().swipeRefresh.setRefreshing(false);
                try {
                    // Turning a null reply into a JSONException sends it to the same catch as bad
                    // JSON, so control still reaches the visibility step below.
                    if (favorites == null) {
                        throw new JSONException("Favorites request returned no data");
                    }
                    JSONObject resultJson = new JSONObject(favorites);
                    // getJSONArray throws if the key is missing, which skips every later section;
                    // entries already added stay in the list.
                    JSONArray thisMonthFavorites = resultJson.getJSONArray("thisMonthFavorites");
                    if (thisMonthFavorites.length() > 0) {
                        for (int i = 0; i < thisMonthFavorites.length(); i++) {
                            JSONObject json = thisMonthFavorites.getJSONObject(i);
                            // Each entry gets a Collectiontime key naming its section, and section
                            // order in the list follows the order of these three blocks.
                            json.put("Collectiontime","thisMonthFavorites");
                            FavoritesPresenter.this.activity.favorites.add(json);
                        }
                    } else {
                        // Empty section: add a placeholder entry marked with CollectiontimeMull
                        JSONObject json = new JSONObject();
                        json.put("Collectiontime","thisMonthFavorites");
                        json.put("CollectiontimeMull", "thisMonthFavorites");
                        FavoritesPresenter.this.activity.favorites.add(json);
                    }
                    // Same handling as the first section: real entries are tagged, and an empty
                    // array adds one placeholder carrying CollectiontimeMull.
                    JSONArray pastMonthFavorites = resultJson.getJSONArray("pastMonthFavorites");
                    if (pastMonthFavorites.length() > 0) {
                        for (int i = 0; i < pastMonthFavorites.length(); i++) {
                            JSONObject json = pastMonthFavorites.getJSONObject(i);
                            json.put("Collectiontime","pastMonthFavorites");
                            FavoritesPresenter.this.activity.favorites.add(json);
                        }
                    } else {
                        JSONObject json = new JSONObject();
                        json.put("Collectiontime","pastMonthFavorites");
                        json.put("CollectiontimeMull", "pastMonthFavorites");
                        FavoritesPresenter.this.activity.favorites.add(json);
                    }
                    // Last section; the adapter is attached only after all three sections parse
                    // without error.
                    JSONArray olderMonthFavorites = resultJson.getJSONArray("olderMonthFavorites");
                    if (olderMonthFavorites.length() > 0) {
                        for (int i = 0; i < olderMonthFavorites.length(); i++) {
                            JSONObject json = olderMonthFavorites.getJSONObject(i);
                            json.put("Collectiontime","olderMonthFavorites");
                            FavoritesPresenter.this.activity.favorites.add(json);
                        }
                    } else {
                        JSONObject json = new JSONObject();
                        json.put("Collectiontime","olderMonthFavorites");
                        json.put("CollectiontimeMull", "olderMonthFavorites");
                        FavoritesPresenter.this.activity.favorites.add(json);
                    }
                    FavoritesPresenter.this.activity.getBinding().recyclerView.setAdapter(FavoritesPresenter.this.activity.adapter);
                    FavoritesPresenter.this.activity.adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Load-more is turned back on whatever the outcome of the parse.
                FavoritesPresenter.this.activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                // Because each empty section adds a placeholder, a full parse always adds entries:
                // three empty arrays give three placeholders, a size of 3, and a visible list. The
                // empty view can show only when the list was already empty and parsing failed
                // before anything was added.
                if (FavoritesPresenter.this.activity.favorites.size() == 0) {
                	FavoritesPresenter.this.activity.getBinding().emptyView.setVisibility(View.VISIBLE);
                	FavoritesPresenter.this.activity.getBinding().recyclerView.setVisibility(View.GONE);
                } else {
                	FavoritesPresenter.this.activity.getBinding().emptyView.setVisibility(View.GONE);
                	FavoritesPresenter.this.activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }
}
