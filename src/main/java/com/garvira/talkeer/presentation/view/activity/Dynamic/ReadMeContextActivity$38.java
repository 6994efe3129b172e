package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReadMeContextActivity$38 extends RxTask {
    final ReadMeContextActivity this$0;
    final String val$id;

    ReadMeContextActivity$38(ReadMeContextActivity paramReadMeContextActivity, String paramString) {
        this.this$0 = paramReadMeContextActivity;
        this.val$id = paramString;
    }

    /**
     * Sets hasReadRecords by whether the fetched page of "datas" is non-empty. A failed result or
     * unparsable JSON leaves the flag unchanged.
     */
    @Override
    public final void onResult(Object paramObject) {
        Result localResult = (Result) paramObject;
        if (localResult.success) {
            try {
                JSONObject localJSONObject = new JSONObject(localResult.data.toString());
                if (localJSONObject.getJSONArray("datas").length() > 0) {
                    this.this$0.hasRecord = true;
                } else {
                    this.this$0.hasRecord = false;
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
            // Logs the raw payload on every successful result, including when parsing threw.
            LogUtil.logError("__Selectfmread______________", localResult.data.toString());
        }
    }

    /**
     * Reads the activity's pageIndex and pageSize when the task runs, not when it was created.
     */
    @Override
    public final void work(Subscriber paramSubscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        paramSubscriber.onNext(MemberInteractor.getVoiceParentPage(this.this$0.pageNo, this.this$0.pageSize, this.val$id));
    }
}
