package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Fetches a list with getCommentList and shows each entry as a dinamic_layout_item_more row in
 * eighthLayout, bound by bindItem.
 */
public final class DetailLoadCommentsTask extends RxTask {
    final String dynamicId;
    final DynamicDetailAdapter adapter;
    final String pageNo;

    public DetailLoadCommentsTask(DynamicDetailAdapter adapter, String dynamicId, String pageNo) {
        this.adapter = adapter;
        this.dynamicId = dynamicId;
        this.pageNo = pageNo;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentList(dynamicId, pageNo));
    }

    @Override
    public void onResult(Object data) {
        Result result = (Result) data;
        if (result.success) {
            try {
                JSONObject json = new JSONObject(result.data.toString());
                Log.e("_______________", json.toString());
                JSONArray array = json.getJSONArray("datas");
                adapter.activity.getBinding().eighthLayout.removeAllViews();
                // The firstText header shows only when there is at least one row.
                if (array.length() > 0) {
                    adapter.activity.getBinding().firstText.setVisibility(View.VISIBLE);
                    for (int i = 0; i < array.length(); i++) {
                        View convertView = LayoutInflater.from(adapter.activity).inflate(R.layout.dinamic_layout_item_more, null);
                        final JSONObject item = array.getJSONObject(i);
                        adapter.bindItem(item, convertView);
                        // Clicking a row opens a new detail screen for that entry's id.
                        convertView.setOnClickListener(new OpenDynamicClickListener(this, item));
                        adapter.activity.getBinding().eighthLayout.addView(convertView);
                    }
                } else {
                    adapter.activity.getBinding().firstText.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // Rows added before the exception stay in the panel.
                e.printStackTrace();
            }
        }
    }
}
