/*
 * Fetches wallet info for the current member and shows amount plus freeze as one formatted money
 * value in walletText. work emits the data string, or null on failure. onResult skips any value
 * that StringUtil.isUsableString rejects and leaves the text as it was.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TeacherHomeFragmentWalletLoader extends RxTask
{
  final TeacherHomeFragment fragment;
  
  TeacherHomeFragmentWalletLoader(TeacherHomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    String str = (String)paramObject;
    JSONObject localJSONObject;
    if (StringUtil.isUsableString(str)) {
      try
      {
        localJSONObject = new JSONObject(str);
        // Both fields are read as strings and parsed as ints before adding, e.g. "120" and "30"
        // give 150, which is passed to formatMoney as "150"; both values must therefore be integer
        // strings.
        this.fragment.walletText.setText(StringUtil.formatMoney("" + (Integer.parseInt(localJSONObject.getString("amount")) + Integer.parseInt(localJSONObject.getString("freeze")))));
        return;
      }
      catch (JSONException localJSONException)
      {
        // A missing amount or freeze key is printed and the wallet text keeps its previous value.
        localJSONException.printStackTrace();
        return;
      }
    }
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    SingletonCache.getInstance(MemberInteractor.class);
    Result localResult = MemberInteractor.getWalletInfo();
    // Only the data text is emitted, so onResult never sees the Result's success flag.
    paramSubscriber.onNext(localResult.success ? localResult.data.toString() : null);
  }
}
