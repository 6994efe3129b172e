/*
 * Fetches the group message tip list from the member service in work(), then onResult parses a
 * usable reply as a JSON object into the static MainActivity.peerFlags, where any reader of that
 * field sees it.
 */
package com.garvira.talkeer.presentation.base;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ConfigLoader extends RxTask<String> {
  final MainPresenter presenter;

  public ConfigLoader(MainPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void work(Subscriber<? super String> subscriber) throws Throwable {
    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
    Result res = memberInteractor.getGroupMsgTipList();
    // A failed call emits null, which onResult skips, so peerFlags keeps its previous value.
    subscriber.onNext(res.success ? res.data.toString() : null);
  }

  @Override
  public final void onResult(String content) {
    try {
      if (CommonUtils.isUsableString(content)) {
        // Malformed or non-object JSON throws before the assignment, leaving peerFlags unchanged.
        MainActivity.peerFlags = new JSONObject(content);
      }
    } catch (JSONException e) {
      // malformed response is ignored
    }
  }
}
