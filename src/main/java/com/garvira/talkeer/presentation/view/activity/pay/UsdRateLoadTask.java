/*
 * Fetches the USD exchange rate when the wallet screen is created. work calls
 * MemberInteractor.getUsdRate, and onResult stores the "USDRate" value from a successful response
 * in the static DynamicPresenter2.usdRate.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class UsdRateLoadTask extends RxTask<Result> {

    final MyWalletActivity wallet;

    UsdRateLoadTask(MyWalletActivity w) {
        wallet = w;
    }

    @Override
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
    }

    @Override
    public final void onResult(Result result) {
        if (result.success) {
            try {
                JSONObject jsonObject = new JSONObject(result.data.toString());
                // The rate is stored in a static field, so code elsewhere can read it. A failed
                // call or a JSON error leaves the previous value in place.
                DynamicPresenter2.usdRate = Float.parseFloat(jsonObject.getString("USDRate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
