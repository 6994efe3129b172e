/*
 * Fetches the USD exchange rate in the background and, when the request succeeds, stores it in the
 * static DynamicPresenter2.usdRate. The activity passed in is kept in a field.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class UsdRateLoader extends RxTask<Result> {
  final ContractdetailsActivity contractActivity;
  public UsdRateLoader(ContractdetailsActivity activity) {
    contractActivity = activity;
  }

  @Override
  public void work(Subscriber<? super Result> subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
  }

  @Override
  public void onResult(Result result) {
    if (result.success) {
      try {
        // The "USDRate" field arrives as text and is parsed to a float; after a failed request or
        // a JSON error, the previous static value stays.
        DynamicPresenter2.usdRate = Float.parseFloat(new JSONObject(result.data.toString()).getString("USDRate"));
      } catch (final JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
