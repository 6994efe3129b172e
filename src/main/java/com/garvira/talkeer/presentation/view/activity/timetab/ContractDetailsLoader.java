/*
 * Fetches one appointment by the activity's contractId in the background and hands its JSON text
 * to the activity's showContractDetails.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class ContractDetailsLoader extends RxTask<String> {
  final ContractdetailsActivity contractActivity;
  public ContractDetailsLoader(ContractdetailsActivity activity) {
    contractActivity = activity;
  }

  @Override
  public void work(Subscriber<? super String> subscriber) throws Throwable {
    Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(contractActivity.contractId);
    // A failed request yields null, so showContractDetails receives null and not JSON text.
    subscriber.onNext(result.success ? result.data.toString() : null);
  }


  @Override
  public void onResult(String s) {
    contractActivity.showContractDetails(s);
  }

}
