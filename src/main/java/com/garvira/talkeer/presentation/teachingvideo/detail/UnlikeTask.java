/*
 * Sends an unlike for one dynamic in the background, then switches the detail screen's main like
 * button to its unliked drawable and lowers the shown like count.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;

import org.json.JSONException;

import rx.Subscriber;

public final class UnlikeTask extends RxTask {
    /**
     * The id sent to unlikeDynamic; it is fixed when the task is built.
     */
    final String dynamicId;
    /**
     * Gives access to the activity whose binding, liked field and detailJson onResult updates.
     */
    final DynamicDetailAdapter adapter;

    public UnlikeTask(DynamicDetailAdapter adapter, String dynamicId) {
        this.adapter = adapter;
        this.dynamicId = dynamicId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // The server's reply is not kept; onNext(null) passes no data to onResult.
        SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);
        subscriber.onNext(null);
    }

    /**
     * Runs whatever the server answered. The count goes down with a floor of 0: "5" becomes "4",
     * and "1" or "0" becomes "0". An empty count shows "0". The result is stored back as text.
     */
    @Override
    public void onResult(Object result) {
        adapter.activity.getBinding().primaryButton.setBackgroundResource(R.drawable.dianzanaa);
        // The field and the "liked" key in detailJson are updated together, so later reads of
        // either agree.
        adapter.activity.liked = false;
        try {
            adapter.activity.detailJson.put("liked", adapter.activity.liked);
            // getString reads the count whether LikeTask stored it as text or the server sent a
            // number. A missing key jumps to the catch, leaving the button changed but the label
            // untouched.
            String likeCount = adapter.activity.detailJson.getString("likeCount");
            if (CommonUtils.isUsableString(likeCount)) {
                int toInt = Integer.parseInt(likeCount);
                if (toInt > 1) {
                    adapter.activity.getBinding().twelfthText.setText("" + (toInt - 1));
                } else {
                    adapter.activity.getBinding().twelfthText.setText("0");
                }
            } else {
                adapter.activity.getBinding().twelfthText.setText("0");
            }
            adapter.activity.detailJson.put("likeCount", adapter.activity.getBinding().twelfthText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
