/*
 * Runs the member logout in work(); once that task completes, onSuccess unbinds the push account
 * first and only then asks the IM SDK to log out.
 */
package com.garvira.talkeer.presentation.base;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.push.PushManager2;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import rx.Subscriber;

/**
 * Logs the member out in the background, then unbinds the push account and logs out of the IM
 * SDK.
 */
public final class ImInitTask extends RxTask<Void> {
  final MainPresenter presenter;

  public ImInitTask(MainPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void work(Subscriber<? super Void> subscriber) throws Throwable {
    SingletonCache.getInstance(MemberInteractor.class).logout();
  }

  @Override
  public final void onSuccess() {
    TIMCallBack callback = new TIMCallBack() {
      @Override
      public void onError(int i, String s) {
      }

      @Override
      public void onSuccess() {
      }
    };
    // Push unbinding is called before the IM logout request, so the two steps always run in this
    // order.
    PushManager2.unbindPushAccount();
    TIMManager.getInstance().logout(callback);
  }
}
