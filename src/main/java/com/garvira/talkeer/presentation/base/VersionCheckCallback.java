/*
 * Asks the member service for the latest app version. When the JSON reply is usable, it records
 * the check time and newest version in PrefStore and posts a message to the shared
 * Constants.handler. It then passes the version, URL, tip and market list to an UpdateNavigator
 * built on the presenter's main activity, which decides what to show.
 */
package com.garvira.talkeer.presentation.base;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.util.UpdateInfo;
import com.garvira.talkeer.util.UpdateNavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

import rx.Subscriber;

public final class VersionCheckCallback extends RxTask<String> {
  final MainPresenter presenter;

  public VersionCheckCallback(MainPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void work(Subscriber<? super String> subscriber) throws Throwable {
    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
    Result res = memberInteractor.getLastVersion();
    // A failed request emits null, which onResult skips entirely, so neither preference is
    // written.
    subscriber.onNext(res.success ? res.data.toString() : null);
  }

  @Override
  public final void onResult(String content) {
    // check version and start update navigation if necessary.
    try {
      if (CommonUtils.isUsableString(content)) {
        JSONObject resultObject = new JSONObject(content);

        // The time is stored as epoch milliseconds in string form. It is written before any field
        // is read, so a reply missing, say, "marketList" still updates this time but throws before
        // newestversion is saved or the navigator runs.
        PrefStore.open(null).put("version_time", "" + new Date().getTime());
        String newestVersion = resultObject.getString("newestversion");
        String version = resultObject.getString("version");
        String url = resultObject.getString("url");
        String tip = resultObject.getString("tip");
        JSONArray urls=resultObject.getJSONArray("marketList");
        PrefStore.open(null).put("newestversion", newestVersion);
        Constants.handler.sendEmptyMessage(1000000);
        UpdateNavigator updateNavigator = new UpdateNavigator(presenter.mainActivity);
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.version = version;
        updateInfo.newestVersion = newestVersion;
        updateInfo.url = url;
        updateNavigator.navigate(updateInfo, "TabHomeActivity", tip, urls);
      }
    }
    catch (JSONException e) {
      // malformed response is ignored
    }
  }
}
