/*
 * Fetches one further page of favorites and appends it to the list that FavoritesPresenter filled.
 * The page number and page size come from the activity, and the page number is then replaced by
 * the one the server sends back. Every appended entry is tagged as an older-month favorite,
 * whatever section it belongs to.
 */
package com.garvira.talkeer.presentation.d.a.g.collections;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LoadMoreFavorites extends RxTask {
    final FavoritesPresenter presenter;

    public LoadMoreFavorites(FavoritesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
    	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        // The page counters are turned into strings by concatenation with an empty string before
        // the call.
        Result data = memberInteractor.getFavoritesPage("" + LoadMoreFavorites.this.presenter.activity.pageNumber, "" + LoadMoreFavorites.this.presenter.activity.pageSize);
        subscriber.onNext(data.success ? data.data.toString() : null);
    }

    @Override
    public final void onResult(Object result) {
        String favorites = (String) result;
        // Load-more is switched back on before the null check, so it is re-enabled even after a
        // failed request.
        presenter.activity.getBinding().recyclerView.setLoadMoreEnabled(true);
        if (favorites == null) return;
        Log.e("_________111_______",favorites);
        try {
            JSONObject resultJson = new JSONObject(favorites);
            // The next request uses the pageNo the server returns, so the server decides how
            // paging advances; if this key is missing, nothing from this page is added.
            LoadMoreFavorites.this.presenter.activity.pageNumber = resultJson.getInt("pageNo");
            JSONArray olderMonthFavorites = resultJson.getJSONArray("datas");
            if (olderMonthFavorites.length() > 0) {
                for (int i = 0; i < olderMonthFavorites.length(); i++) {
                    JSONObject json = olderMonthFavorites.getJSONObject(i);
                    // All paged entries share the older-month tag, so they group with the last
                    // section of the first load.
                    json.put("Collectiontime","olderMonthFavorites");
                    LoadMoreFavorites.this.presenter.activity.favorites.add(json);
                }
                // The adapter is refreshed only when the page held at least one entry.
                LoadMoreFavorites.this.presenter.activity.adapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
