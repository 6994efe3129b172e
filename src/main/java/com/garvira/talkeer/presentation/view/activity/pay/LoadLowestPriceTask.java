/*
 * Fetches the teacher config limits through getTeachersCfgLimit and emits the Result. If the
 * request succeeded and the data holds "lowest_cost_per_lesson_price", onResult stores that value
 * in the activity's lowestPrice, which the complete button uses for its minimum check. In every
 * other case lowestPrice keeps its earlier value.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LoadLowestPriceTask extends RxTask {
    final AddlanguageActivity activity;

    LoadLowestPriceTask(AddlanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void work(final Subscriber subscriber) throws Throwable {
        final Result json = SingletonCache.getInstance(
                MemberInteractor.class).getTeachersCfgLimit();
        subscriber.onNext(json);
    }

    @Override
    public void onResult(Object result) {
        Result rs = (Result) result;
        if (rs.success) {
            try {
                // The data is turned into a string and parsed again as a JSON object; a parse
                // failure is printed and leaves lowestPrice unchanged.
                JSONObject object = new JSONObject(rs.data.toString());
                if (object.has("lowest_cost_per_lesson_price")) {
                    activity.lowestPrice = object.getString("lowest_cost_per_lesson_price");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
