// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). There is no Alipay app and no payment
// service: every payment answers "cancelled by the user" (resultStatus 6001), so nothing is ever
// paid. Only a test may make payments succeed (resultStatus 9000), with setPaidForTesting.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTesting;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: true makes later payments answer paid. */
    public static void setPaidForTesting(boolean paid) {
        paidForTesting = paid;
    }

    /**
     * Pays the order described by orderInfo. The map holds resultStatus, memo and result, a JSON
     * text naming the order when paid and empty otherwise.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> out = new HashMap<>();
        if (paidForTesting && orderInfo != null && !orderInfo.isEmpty()) {
            String result;
            try {
                result = new JSONObject().put("order", orderInfo).toString();
            } catch (JSONException e) {
                result = "";
            }
            out.put("resultStatus", "9000");
            out.put("memo", "paid");
            out.put("result", result);
        } else {
            out.put("resultStatus", "6001");
            out.put("memo", "payment is not available");
            out.put("result", "");
        }
        return out;
    }
}
