/*
 * Drives a paged radio list screen through the fields of its RadioListActivity. loadList asks
 * MemberInteractor.getRadioCards for the activity's page, page size and region, language and genre
 * filters. It then appends the returned items to activity.radios and switches between the
 * empty-state text and the list. updateFavorite adds or removes a collection entry for one radio
 * id, and loadRadio hands an id to RadioLoadTask.
 */
package com.garvira.talkeer.presentation.radio;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class RadioListPresenter extends ActivityPresenter {
  public RadioListActivity activity;

  public RadioListPresenter(RadioListActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public final void loadList() {
    new RxTask<String>() {

      @Override
      public void work(Subscriber<? super String> subscriber) throws Throwable {
        MemberInteractor api = SingletonCache.get(MemberInteractor.class);
        // Numbers become strings by appending an empty string, so page 3 is sent as "3". A failed
        // Result is emitted as null, which onResult drops before touching any view.
        Result post = api.getRadioCards(activity.page + "", activity.pageSize + "", activity.filterRegion, activity.filterLanguage, activity.filterGenre);
        subscriber.onNext(post.success ? post.data.toString() : null);
      }

      @Override
      public void onResult(String jsonObject) {
        if (jsonObject == null) {
          return;
        }
        try {
          final JSONObject jsonObject1 = new JSONObject(jsonObject);
          // The page number is copied back from the response, so the reset below follows the
          // server's pageNo rather than the one requested.
          activity.page = jsonObject1.getInt("pageNo");
          // first page: start the list over
          if (activity.page == 1) {
            activity.radios.clear();
            activity.getBinding().recyclerView.setAdapter(activity.adapter);
          }

          activity.adapter.notifyDataSetChanged();
          JSONArray jsonArray = jsonObject1.getJSONArray("datas");


          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject serverMsg = jsonArray.getJSONObject(i);
            activity.radios.add(serverMsg);
          }
          // The check counts the whole accumulated list, so an empty later page keeps the list
          // visible when earlier pages added items.
          if (activity.radios.size() == 0) {
            activity.getBinding().titleText.setVisibility(View.VISIBLE);
            activity.getBinding().recyclerView.setVisibility(View.GONE);
          } else {
            activity.getBinding().titleText.setVisibility(View.GONE);
            activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
          }
          activity.getBinding().recyclerView.setLoadMoreEnabled(true);


        } catch (JSONException e) {
          // A missing pageNo or datas key ends up here, after earlier steps such as clearing the
          // list have already run.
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
        // true adds the id to collections and false removes it; nothing is emitted afterwards.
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

  /**
   * Records the radio as recently played.
   */
  public final void loadRadio(String id) {
    new RadioLoadTask(this, id).execute();
  }
}
