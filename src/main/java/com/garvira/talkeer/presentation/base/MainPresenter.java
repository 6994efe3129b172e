/*
 * Presenter for the main screen whose constructor starts two tasks right away. One reads the
 * server's chat room limit into the static maxGroupCount. The other runs only when a member id is
 * present: it checks whether that member's account is bound and opens the binding screen if it is
 * not. Both replies arrive in onResult callbacks, and the second one uses mainActivity.
 */
package com.garvira.talkeer.presentation.base;

import android.content.Intent;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind1Activity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class MainPresenter extends ActivityPresenter {
  public static int maxGroupCount;

  public MainActivity mainActivity;

  public MainPresenter(MainActivity activity) {
    // The base activity field is left null; this presenter works through mainActivity instead.
    super(null);
    this.mainActivity=activity;
    new RxTask<String>() {
      @Override
      public final void work(Subscriber<? super String> subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result res = memberInteractor.getChatroomMaxLimit();
        subscriber.onNext(res.success ? res.data.toString() : null);

      }

      @Override
      public final void onResult(String content) {
        if (CommonUtils.isUsableString(content)){
          // Example: a reply of "50" sets maxGroupCount to 50, while a failed call emits null and
          // leaves the old value.
          maxGroupCount = Integer.parseInt(content);
          LogUtil.logError("_____maxgroupcount______","___________"+maxGroupCount);
        }

      }
    }.execute();
    if (CommonUtils.isUsableString(Application.instance2.getMemberId())){
      // The id is copied into a final local so the anonymous task can capture it.
      final String userId = Application.instance2.getMemberId();
      new RxTask<Result>() {
        @Override
        public final void work(Subscriber<? super Result> subscriber) throws Throwable {
          subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).isMemberBound(userId));
        }

        @Override
        public final void onResult(Result res) {
          Log.e("_____asdsadsadsadasd__",res.data.toString());
          if (res.success){
            try {
              // The reply is a JSON object whose isBinded flag picks the route: false opens
              // Bind1Activity, true does nothing.
              if (!new JSONObject(res.data.toString()).getBoolean("isBinded")){
                mainActivity.startActivity(new Intent(mainActivity, Bind1Activity.class));
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

          }else {
            // On failure the reply data itself becomes the toast text.
            ToastUtils.showLongToast(res.data.toString());
          }
        }
      }.execute();
    }
  }
}
