/*
 * Fetches the recruit red-point flag and makes the home screen's backgroundImage visible when
 * "showPoint" is true. A false flag, a failed request that sends null, or a malformed reply leaves
 * the view untouched. This task therefore never hides the badge; any earlier visibility stays.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class PointBadgeLoader extends RxTask
{

    public PointBadgeLoader(NewHomePresenter2 presenter)
    {
        this.presenter = presenter;
    }
    
      final NewHomePresenter2 presenter;

      @Override
      public final void onResult(Object s) 
      {
          String str = (String)s;
          if (StringUtil.isUsableString(str))
          {
              try {
                  JSONObject json = new JSONObject(str);
                  // getBoolean also accepts the strings "true" and "false". A missing key throws,
                  // and the exception is only logged.
                  if (json.getBoolean("showPoint"))
                  {
                      presenter.homeActivity.getBinding().backgroundImage.setVisibility(View.VISIBLE);
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
      }

      @Override
      public final void work(Subscriber subscriber)
      throws Throwable
      {
          Result res = SingletonCache.getInstance(MemberInteractor.class).getRecruitRedpoint();
          subscriber.onNext(res.success ? res.data.toString() : null);
      }
}
