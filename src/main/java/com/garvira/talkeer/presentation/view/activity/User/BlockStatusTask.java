/*
 * Fetches the block relation for IntroductionActivity.memberId and stores it in the activity's
 * blockRelation field, which showMoreMenu reads to choose between the block and unblock entries.
 * work emits the result data as a string, or null when the request fails.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class BlockStatusTask extends RxTask {

    final IntroductionActivity activity;

    BlockStatusTask(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object data) {
        String json = (String)data;
        // A failed request leaves blockRelation unchanged.
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric blockRelation key throws here and also keeps the old value.
            activity.blockRelation = jsonObject.getInt("blockRelation");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Result r = MemberInteractor.getBlockRelation(activity.memberId);
        String json = null;
        if (r.success) {
            json = r.data.toString();
        }
        subscriber.onNext(json);
    }
}
