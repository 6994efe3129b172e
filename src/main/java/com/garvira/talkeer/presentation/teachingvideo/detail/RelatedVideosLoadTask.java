/*
 * Loads feeds related to the current teaching video and shows them in the list below the detail.
 * work asks MemberInteractor for TEACHING_VIDEO feeds keyed by the activity's videoId. onResult
 * builds a TeacherVideoAdapter over every returned item, with no cap unlike the comment list, and
 * routes the adapter's messages to the activity's handler. VideoDetailLoadTask runs this task
 * after each detail load, whether or not that load succeeded.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.TeacherVideoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class RelatedVideosLoadTask extends RxTask {

  final TeacherVideoDetailPresenter presenter;

  RelatedVideosLoadTask(TeacherVideoDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.get(MemberInteractor.class).
            getRelatedFeeds("TEACHING_VIDEO", presenter.activity.videoId));
  }

  @Override
  public final void onResult(Object data) {
    Result result = (Result)data;
    if (result.success) {
      try {
        JSONObject object = new JSONObject(result.data.toString());
        Log.e("_____86_____", object.toString());
        JSONArray array = object.getJSONArray("datas");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
          list.add(array.getJSONObject(i));
        }
        TeacherVideoAdapter adapter = new TeacherVideoAdapter(presenter.activity, list);
        adapter.handler = presenter.activity.messageHandler;
        // The adapter is set before the size check, so an empty result still replaces any earlier
        // list; moreListView and shareCountText are then shown or hidden together.
        presenter.activity.getBinding().moreListView.setAdapter(adapter);
        if (list.size() > 0) {
          presenter.activity.getBinding().moreListView.setVisibility(View.VISIBLE);
          presenter.activity.getBinding().shareCountText.setVisibility (View.VISIBLE);
        } else {
          presenter.activity.getBinding().moreListView.setVisibility(View.GONE);
          presenter.activity.getBinding().shareCountText.setVisibility (View.GONE);
        }
      } catch (JSONException e) {
      }
    }
  }
}
