package com.garvira.talkeer.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.garvira.framework.util.ParamMap;

import java.util.Map;

/**
 * Pays one Alipay order. It must run off the UI thread, since the payment call waits for the
 * user. The answer map goes to callback under "result", and callback.reset() runs on the UI
 * thread of activity.
 */
public final class AlipayPayTask implements Runnable {
   public Activity activity;
   public String orderString;
   public ParamMap callback;

   @Override
   public void run() {
      final Map<String, String> result = new PayTask(activity).payV2(orderString, true);
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            callback.put("result", result);
            callback.reset();
         }
      });
   }
}
