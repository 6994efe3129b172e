/*
 * Loads the member profile for EditInformationActivity. work() asks the cached MemberInteractor
 * for it and emits the data as text, or null when the result is not successful. onResult parses
 * that text and passes the object to applyUserInfo. A null, unusable or unparsable response leaves
 * the screen unchanged, since the parse error is dropped.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LoadProfileTask extends RxTask {
    final com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity activity;

    LoadProfileTask(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
        String data = result.success ? result.data.toString() : null;
        subscriber.onNext(data);

    }

    @Override
    public void onResult(Object response) {
        String resp = (String) response;
        if (CommonUtils.isUsableString(resp)) {
            try {
                activity.applyUserInfo(new JSONObject(resp));
            } catch (JSONException e) {
            }
        }
    }
}
