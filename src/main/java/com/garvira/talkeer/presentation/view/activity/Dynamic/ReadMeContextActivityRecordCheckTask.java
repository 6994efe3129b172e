package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReadMeContextActivityRecordCheckTask extends RxTask {
    final ReadMeContextActivity activity;
    final String id;

    ReadMeContextActivityRecordCheckTask(ReadMeContextActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /**
     * Sets hasRecord by whether the fetched page of "datas" is non-empty. A failed result or
     * unparsable JSON leaves the flag unchanged.
     */
    @Override
    public final void onResult(Object paramObject) {
        Result localResult = (Result) paramObject;
        if (localResult.success) {
            try {
                JSONObject localJSONObject = new JSONObject(localResult.data.toString());
                if (localJSONObject.getJSONArray("datas").length() > 0) {
                    this.activity.hasRecord = true;
                } else {
                    this.activity.hasRecord = false;
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
            // Logs the raw payload on every successful result, including when parsing threw.
            LogUtil.logError("__Selectfmread______________", localResult.data.toString());
        }
    }

    /**
     * Reads the activity's pageNo and pageSize when the task runs, not when it was created.
     */
    @Override
    public final void work(Subscriber paramSubscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        paramSubscriber.onNext(MemberInteractor.getVoiceParentPage(this.activity.pageNo, this.activity.pageSize, this.id));
    }
}
