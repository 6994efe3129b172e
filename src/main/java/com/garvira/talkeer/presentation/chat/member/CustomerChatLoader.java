/*
 * Sends an openId, phone number and code to the member service for third-party phone validation,
 * and emits the reply data as a string on success or null on failure.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class CustomerChatLoader extends RxTask<String> {
  final CustomerChatPresenter presenter;

  final  String openId ;
   final String phone;
   final String code;

  /**
   * All three values are fixed at construction, so each task instance validates one set of values.
   */
  public CustomerChatLoader(CustomerChatPresenter presenter, String openId,   String phone, String code) {
    this.presenter = presenter;
    this.openId=openId;
    this.phone=phone;
    this.code=code;
  }

  @Override
  public final void work(Subscriber<? super String> subscriber) throws Throwable {

    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
    Result res = memberInteractor.validateThirdPhone(openId,phone,code);
    subscriber.onNext(res.success ? res.data.toString() : null);
  }

  @Override
  public final void onResult(String result) {

  }
}
