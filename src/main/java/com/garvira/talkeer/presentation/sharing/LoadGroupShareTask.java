/*
 * Loads a group by id and turns it into the share payload. work emits the group data as a string,
 * or null if the request fails. onResult hides the activity's progress indicator, adds the
 * sharer's stored nickname and the given type to the group JSON, and stores the result in the
 * presenter's shareJson.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LoadGroupShareTask extends RxTask<String> {

    final SharePresenter presenter;
    final String groupId;
    /**
     * Share type label, copied as is into the payload's "type" field.
     */
    final String type;

    public LoadGroupShareTask(SharePresenter presenter, String groupId, String type) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.type = type;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {

        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getGroup(groupId);
        String json = null;

        if(result.success)
            json = result.data.toString();
        subscriber.onNext(json);
    }

    @Override
    public final void onResult(String payload) {
        try {
            // Dismissing first, inside the try, clears the progress indicator on the null path and
            // also when parsing fails; in both cases shareJson is not touched.
            presenter.activity.dismissProgress();
            if (payload == null) {
                return;
            }

            JSONObject jsonObject = new JSONObject(payload);
            jsonObject.put("username", PrefStore.open("user_info").get("nickname", "").toString());
            jsonObject.put("type",type);
            //set json
            this.presenter.shareJson= jsonObject.toString();

        } catch (JSONException e) {
            // unparsable group: nothing to share
        }
    }
}
