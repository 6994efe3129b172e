/*
 * Fetches one further page of hidden posts and appends it to postList, the list that
 * HiddenPostPresenter filled. The page number and page size are read from the activity, and the
 * page number is then replaced by the pageNo the server returns. Each appended entry is tagged
 * olderMonthFavorites, which differs from the olderMonthHidePost tag used by the first load.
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

public final class LoadMoreHiddenPosts extends RxTask {
    final HiddenPostPresenter presenter;

    public LoadMoreHiddenPosts(HiddenPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        // Page number and page size are sent as strings built by concatenation with an empty
        // string.
        Result data = memberInteractor.getHiddenPostPage("" + LoadMoreHiddenPosts.this.presenter.activity.pageNumber, "" + LoadMoreHiddenPosts.this.presenter.activity.pageSize);
        subscriber.onNext(data.success ? data.data.toString() : null);
    }
    @Override
    public final void onResult(Object result) {
        String favorites = (String) result;
        // Load-more is re-enabled before the null check, so a failed request still turns it back
        // on.
        presenter.activity.getBinding().recyclerView.setLoadMoreEnabled(true);
        if (favorites == null) {
            return;
        }
        Log.e("_________111_______",favorites);
        try {
            JSONObject resultJson = new JSONObject(favorites);
            // The server's pageNo becomes the page used by the next request; a missing pageNo
            // throws, and nothing from this page is added.
            LoadMoreHiddenPosts.this.presenter.activity.pageNumber = resultJson.getInt("pageNo");
            JSONArray olderMonthFavorites = resultJson.getJSONArray("datas");
            if (olderMonthFavorites.length() > 0) {
                for (int i = 0; i < olderMonthFavorites.length(); i++) {
                    JSONObject json = olderMonthFavorites.getJSONObject(i);
                    json.put("Collectiontime","olderMonthFavorites");
                    LoadMoreHiddenPosts.this.presenter.activity.postList.add(json);
                }
                // The adapter is refreshed only when the page held at least one entry.
                LoadMoreHiddenPosts.this.presenter.activity.adapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
