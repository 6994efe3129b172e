/*
 * Fetches the USD exchange rate through MemberInteractor and keeps it in the static
 * DynamicPresenter2.usdRate, where other code can read it. WithdrawalActivity starts one run from
 * onCreate. work emits the raw Result and onResult parses it.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class UsdRateTask extends RxTask {
    final WithdrawalActivity activity;

    UsdRateTask(WithdrawalActivity withdrawalActivity) {
        this.activity = withdrawalActivity;
    }

    @Override
    public final void onResult(Object result) {
        Result result2 = (Result) result;
        if (result2.success) {
            try {
                // The rate is a string under "USDRate" in the JSON text of data. A failed result
                // or a JSONException leaves the previously stored rate in place.
                DynamicPresenter2.usdRate = Float.parseFloat(new JSONObject(result2.data.toString()).getString("USDRate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
    }
}
