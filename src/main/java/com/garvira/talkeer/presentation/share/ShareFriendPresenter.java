/*
 * InstanceCache.Singleton subclass that fetches friends through MemberInteractor.getFriends and
 * reports the raw response string to a ResponseCallback under the key "getFriend".
 */
package com.garvira.talkeer.presentation.share;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.ResponseCallback;
import com.garvira.framework.util.RxTask;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ShareFriendPresenter extends InstanceCache.Singleton {


  public final void loadFriends(final ResponseCallback callback) {
    new RxTask<String>() {
      @Override public void work(Subscriber<? super String> subscriber) throws Throwable {
        MemberInteractor api = SingletonCache.get(MemberInteractor.class);
        Result reports = api.getFriends();
        subscriber.onNext(reports.success ? reports.data.toString() : null);
      }

      // The callback runs even when the request failed; msg is then null, so callers must check it
      // before parsing.
      @Override public void onResult(String reports) {
          Map<String, Object> body = new HashMap<>();
          body.put("msg", reports);
          callback.onResult("getFriend", body);
      }
    }.execute();
  }
}
