/*
 * Fetches the comment list for one contest and binds it to the detail screen's bottom list. work
 * passes the raw Result through. onResult parses result.data as a JSON object and takes its
 * "datas" array. It shows the subtitle only when that array is non-empty and wraps the elements in
 * a new MatchListAdapter2 that shares the activity's handler. DetailLoadTask starts this task with
 * type "READALOUD" on every detail load, so the adapter is replaced, not appended to, each time.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentListTask extends RxTask<Object> {
    private final ReadAloudDetailPresenter presenter;
    private final String type;
    private final String contestId;

    CommentListTask(ReadAloudDetailPresenter presenter, String type, String contestId){
        this.presenter = presenter;
        this.type = type;
        this.contestId = contestId;
    }

    @Override
    public void work(Subscriber<? super Object> subscriber) {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getContestComments(type, contestId);
        subscriber.onNext(result);
    }

    @Override
    public void onResult(Object r) {
        Result result = (Result) r;
        if(result.success){
            try {
                // If parsing fails or "datas" is missing, control drops to the catch before the
                // subtitle or adapter is touched, so the previous list stays on screen.
                JSONObject jsonObject= new JSONObject(result.data.toString());
                Log.e("_______jsonArray________",jsonObject.toString());
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                List<JSONObject> datas = new ArrayList<>();
                int a= jsonArray.length();
                // The subtitle shows only when at least one comment came back. For example, 0
                // items gives GONE and 3 items gives VISIBLE.
                if(a>0){
                    presenter.matchDetailActivity.getBinding().subtitleText.setVisibility(View.VISIBLE);
                }else {
                    presenter.matchDetailActivity.getBinding().subtitleText.setVisibility(View.GONE);
                }
                for(int i=0;i<jsonArray.length();i++){
                    datas.add(jsonArray.getJSONObject(i));
                }
                MatchListAdapter2 adapter = new MatchListAdapter2(presenter.matchDetailActivity,datas);
                // The handler is copied onto the adapter before the adapter is attached, so it is
                // already set when the list first binds rows.
                adapter.handler = presenter.matchDetailActivity.handler;
                presenter.matchDetailActivity.getBinding().bottomListView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
