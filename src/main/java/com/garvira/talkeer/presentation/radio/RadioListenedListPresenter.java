/*
 * Drives the recently played radio list screen through the fields of its
 * RadioListenedListActivity. loadList asks MemberInteractor.getRecentlyRadioCards for the
 * activity's pageNo and pageSize, appends the returned entries to activity.items and switches
 * between the empty-state text and the list. updateFavorite adds or removes a collection entry for
 * one radio id.
 */
package com.garvira.talkeer.presentation.radio;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListenedListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class RadioListenedListPresenter extends ActivityPresenter {
  public RadioListenedListActivity activity;

  public RadioListenedListPresenter(RadioListenedListActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public final void loadList() {
    new RxTask<String>() {

      @Override
      public void work(Subscriber<? super String> subscriber) throws Throwable {
        MemberInteractor api = SingletonCache.get(MemberInteractor.class);
        // Both numbers are sent as strings, so pageNo 2 and pageSize 20 become "2" and "20". A
        // failed Result yields null, which onResult ignores.
        Result post = api.getRecentlyRadioCards(activity.pageNo + "", activity.pageSize + "");
        subscriber.onNext(post.success ? post.data.toString() : null);
      }

      @Override
      public void onResult(String jsonObject) {
        if (jsonObject == null) {
          return;
        }
        try {
          final JSONObject jsonObject1 = new JSONObject(jsonObject);
          // pageNo is overwritten with the value the server reports, and only a reported 1 clears
          // items and reattaches the adapter.
          activity.pageNo = jsonObject1.getInt("pageNo");
          // first page: start the list over
          if (activity.pageNo == 1) {
            activity.items.clear();
            activity.getBinding().recyclerView.setAdapter(activity.adapter);
          }

          activity.adapter.notifyDataSetChanged();
          JSONArray jsonArray = jsonObject1.getJSONArray("datas");


          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject serverMsg = jsonArray.getJSONObject(i);
            activity.items.add(serverMsg);
          }
          // The empty-state choice looks at all accumulated items, not only this page's datas
          // array.
          if (activity.items.size() == 0) {
            activity.getBinding().titleText.setVisibility(View.VISIBLE);
            activity.getBinding().recyclerView.setVisibility(View.GONE);
          } else {
            activity.getBinding().titleText.setVisibility(View.GONE);
            activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
          }
          activity.getBinding().recyclerView.setLoadMoreEnabled(true);


        } catch (JSONException e) {
          // A reply without pageNo or datas stops parsing here, and any list changes made before
          // the failure stay in place.
          e.printStackTrace();
        }
        Log.e("__________onNext____", "_______" + jsonObject);
      }
    }.execute();

  }

  public final void updateFavorite(boolean is, String id) {
    new RxTask<String>() {

      @Override
      public void work(Subscriber<? super String> subscriber) throws Throwable {
        // true adds the id to collections and false removes it; the list is not reloaded
        // afterwards.
        if (is) {
          MemberInteractor post = SingletonCache.get(MemberInteractor.class);
          post.addRadioCollection(id);
        } else {
          MemberInteractor post = SingletonCache.get(MemberInteractor.class);
          post.removeRadioCollection(id);
        }
      }
    }.execute();

  }
}
