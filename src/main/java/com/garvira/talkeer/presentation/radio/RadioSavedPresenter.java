/*
 * Drives the saved radio list screen through the fields of its RadioSavedActivity. loadList asks
 * MemberInteractor.getRadioCollectionCards for the activity's page and pageSize and appends the
 * returned entries to activity.items. It then sets the empty-state text, the list and a title-bar
 * image according to how many items there are. updateFavorite changes one collection entry and
 * then reloads from page 1, and loadHistory hands an id to RadioSavedLoadTask.
 */
package com.garvira.talkeer.presentation.radio;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.radio.RadioSavedActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class RadioSavedPresenter extends ActivityPresenter {
  public RadioSavedActivity activity;

  public RadioSavedPresenter(RadioSavedActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public final void loadList() {
    new RxTask<String>() {

      @Override
      public void work(Subscriber<? super String> subscriber) throws Throwable {
        MemberInteractor api = SingletonCache.get(MemberInteractor.class);
        // A failed Result is emitted as null, and onResult then returns before any view changes.
        Result post = api.getRadioCollectionCards(activity.page + "", activity.pageSize + "");
        subscriber.onNext(post.success ? post.data.toString() : null);
      }

      @Override
      public void onResult(String jsonObject) {
        if (jsonObject == null) {
          return;
        }
        try {
          final JSONObject jsonObject1 = new JSONObject(jsonObject);
          // The reset below follows the pageNo the server reports, not the page that was
          // requested.
          activity.page = jsonObject1.getInt("pageNo");
          // first page: start the list over
          if (activity.page == 1) {
            activity.items.clear();
            activity.getBinding().recyclerView.setAdapter(activity.adapter);
          }

          activity.adapter.notifyDataSetChanged();
          JSONArray jsonArray = jsonObject1.getJSONArray("datas");


          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject serverMsg = jsonArray.getJSONObject(i);
            activity.items.add(serverMsg);
          }
          if (activity.items.size() == 0) {
            activity.findViewById(R.id.title_layout_image_view).setVisibility(View.GONE);
            activity.getBinding().noPostsText.setVisibility(View.VISIBLE);
            activity.getBinding().recyclerView.setVisibility(View.GONE);
          } else {
            // The title image shows only for two or more items: 0 items hides it and shows
            // noPostsText, 1 item hides it, and 2 items show it.
            if (activity.items.size()>1) {
              activity.findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
            }else {
              activity.findViewById(R.id.title_layout_image_view).setVisibility(View.GONE);
            }
            activity.getBinding().noPostsText.setVisibility(View.GONE);
            activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
          }
          activity.getBinding().recyclerView.setLoadMoreEnabled(true);


        } catch (JSONException e) {
          // Missing pageNo or datas keys end parsing here, after any earlier clear or adapter
          // change has taken effect.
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
        if (is) {
          MemberInteractor post = SingletonCache.get(MemberInteractor.class);
          post.addRadioCollection(id);
        } else {
          MemberInteractor post = SingletonCache.get(MemberInteractor.class);
          post.removeRadioCollection(id);
        }
        // The empty string only signals completion; onResult ignores its value and reloads.
        subscriber.onNext("");
      }

      @Override
      public void onResult(String post) {
        // reload the saved list from the first page
        activity.page = 1;
        // Because page is set to 1 first, the reload clears items and reattaches the adapter once
        // the reply reports pageNo 1.
        loadList();
      }
    }.execute();

  }

  /**
   * Records the saved radio as recently played.
   */
  public final void loadHistory(String id) {
    new RadioSavedLoadTask(this, id).execute();
  }
}
