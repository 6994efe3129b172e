/*
 * Sends a like for one dynamic in the background, then marks the detail screen's main like button
 * as on and raises the shown count by one.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;

import org.json.JSONException;

import rx.Subscriber;

public final class LikeTask extends RxTask {
    final String dynamicId;
    final DynamicDetailAdapter adapter;

    public LikeTask(DynamicDetailAdapter adapter, String dynamicId) {
        this.adapter = adapter;
        this.dynamicId = dynamicId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // The server call's answer is not kept; onNext(null) only lets onResult run.
        SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
        subscriber.onNext(null);
    }

    @Override
    public void onResult(Object result) {
        adapter.activity.getBinding().primaryButton.setBackgroundResource(R.drawable.praise_on);
        // activity.liked and detailJson's "liked" are set together, so later reads of either
        // agree.
        adapter.activity.liked = true;
        try {
            adapter.activity.detailJson.put("liked", adapter.activity.liked);
            String likeCount = adapter.activity.detailJson.getString("likeCount");
            if (CommonUtils.isUsableString(likeCount)) {
                // "5" becomes 6, and an empty count starts at "1".
                int toInt = Integer.parseInt(likeCount);
                adapter.activity.getBinding().twelfthText.setText("" + (toInt + 1));
            } else {
                adapter.activity.getBinding().twelfthText.setText("1");
            }
            // The count is stored back as the label's text, so detailJson holds a string such as
            // "6", which UnlikeTask parses the same way.
            adapter.activity.detailJson.put("likeCount", adapter.activity.getBinding().twelfthText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
