/*
 * RxTask that sends a like for one show item, by id, and is started from the adapter's like
 * button. work emits the return value of MemberInteractor.likeLangShowVideo through the
 * subscriber, and onResult treats its argument as a Result.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class LikeSubscriber extends RxTask
{
  final LanguageShowAdapter2 adapter;
  final String id;

  LikeSubscriber(LanguageShowAdapter2 adapter, String id)
  {
    this.adapter = adapter;
    this.id = id;
  }

  @Override
  public final void onResult(Object response) {
    Result result = (Result) response;
    // Only a failed Result shows a long toast, with result.data as its text; the button and count
    // that the adapter already changed stay as they are.
    if (!result.success)
      ToastUtils.showLongToast(result.data.toString());
  }

  @Override
  public final void work(Subscriber subscriber)
    throws Throwable
  {
    // instance lookup kept; the call itself is static
    SingletonCache.getInstance(MemberInteractor.class);
    subscriber.onNext(MemberInteractor.likeLangShowVideo(id));
  }
}
