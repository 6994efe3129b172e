/*
 * Fetches one page of comments on the current teaching video and fills the detail screen's comment
 * list with at most six of them. work reads the video id from presenter.videoData, so it must run
 * only after that object is set; VideoDetailLoadTask starts it right after storing the detail.
 * onResult parses the JSON and swaps the empty-state text for the list. When more than six items
 * came back, it also shows primaryText with the server's totalSize.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.JsonCommentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentsLoadTask extends RxTask {
  final String pageNo;
  final String pageSize;
  final TeacherVideoDetailPresenter presenter;

  CommentsLoadTask(TeacherVideoDetailPresenter presenter, String pageNo, String pageSize) {
    this.presenter = presenter;
    this.pageNo = pageNo;
    this.pageSize = pageSize;
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.get(MemberInteractor.class).getTeachingVideoComments(pageNo, pageSize, presenter.videoData.getString("id")));
  }

  @Override
  public final void onResult(Object data) {
    Result result = (Result)data;
    try {
      if (result.success) {
        JSONObject object = new JSONObject(result.data.toString());
        JSONArray array = object.getJSONArray("datas");
        int listSize = array.length();
        // Caps display at six. With the page size of 8 that VideoDetailLoadTask requests, 8
        // returned items become 6 rows, while array.length() stays 8 for the check below.
        listSize = listSize > 6 ? 6 : listSize;

        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
          list.add(array.getJSONObject(i));
        }
        if (list.size() > 0) {
          presenter.activity.getBinding().contentText.setVisibility(View.GONE);
          presenter.activity.getBinding().commentListView.setVisibility(View.VISIBLE);
          JsonCommentAdapter adapter = new JsonCommentAdapter(presenter.activity, list);
          // Messages the adapter sends go to the presenter's optionsHandler, which builds the copy
          // and report dialog for a comment.
          adapter.messageHandler = presenter.optionsHandler;
          adapter.mainId = presenter.activity.videoId;
          presenter.activity.getBinding().commentListView.setAdapter(adapter);
          // Uses the uncapped count. With 7 or more items, primaryText is shown with totalSize
          // formatted into the string and the divider is hidden; with 6 or fewer, primaryText is
          // hidden and the divider is shown.
          if (array.length() > 6) {
            presenter.activity.getBinding().primaryText.setVisibility(View.VISIBLE);
            String text = presenter.activity.getString(R.string.Viewadynaimicllcomments);
            presenter.activity.getBinding().primaryText.setText(String.format(text, object.getString("totalSize")));
            presenter.activity.getBinding().divider.setVisibility(View.GONE);
          } else {
            presenter.activity.getBinding().primaryText.setVisibility(View.GONE);
            presenter.activity.getBinding().divider.setVisibility(View.VISIBLE);
          }
        } else {
          presenter.activity.getBinding().contentText.setVisibility(View.VISIBLE);
          presenter.activity.getBinding().commentListView.setVisibility(View.GONE);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
