/*
 * Task that records one saved radio id as recently played through
 * MemberInteractor.addRecentlyRadio; work emits no value.
 */
package com.garvira.talkeer.presentation.radio;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class RadioSavedLoadTask extends RxTask<String> {
  /**
   * Held from the creating RadioSavedPresenter, but work reads only radioId.
   */
  final RadioSavedPresenter presenter;

  final String radioId;



  public RadioSavedLoadTask(RadioSavedPresenter presenter, String radioId) {
    this.presenter = presenter;

    this.radioId = radioId;
  }

  @Override
  public void work(Subscriber<? super String> subscriber) throws Throwable {
    MemberInteractor api = SingletonCache.get(MemberInteractor.class);
    api.addRecentlyRadio(radioId);
  }
}
