/*
 * Shows the outcome of a top-up by asking the server about one order, chosen by the launching
 * intent's "type" and "id" extras. onCreate maps the type code to one of three query methods: "1"
 * to Alipay, "2" to PayPal and "3" to WeChat. Each method fetches the order in its RxTask work
 * step. Its onResult step then switches the layout between a success state showing the formatted
 * amount and a failure state with a retry button. Retry restores orderId to the id captured at
 * start and reruns the same query.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TopUpSuccessActivity extends TalkeerBaseActivity {
    /**
     * Starts empty, but onCreate overwrites it with the raw extra, which can be null when the
     * intent lacks "type".
     */
    String payType = "";
    String orderId = "";
    /**
     * Snapshot of the id read in onCreate, so the retry button can restore orderId before querying
     * again.
     */
    String initialOrderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_success);
        payType = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("id");
        LogUtil.logError("_______TopUpSuccessActivity____", payType + "_______________" + orderId);
        initialOrderId = orderId;
        // An unusable type closes the screen. A usable but unknown code such as "4" starts no
        // query and leaves the layout as inflated.
        if (CommonUtils.isUsableString(payType)) {
            if (payType.equals("1")) {//支付宝
                loadAlipayResult();
            } else if (payType.equals("2")) {//PayPal
                loadPayPalResult();
            } else if (payType.equals("3")) {//微信
                loadWechatResult();
            }
        } else {
            finish();
        }
        // This button only closes the screen, whatever state the result views are in.
        findViewById(R.id.Mywallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The retry button, made visible only by a failure result, resets orderId and then reruns
        // the query for the same payment type.
        findViewById(R.id.Mywallets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderId = initialOrderId;
                if (payType.equals("1")) {
                    loadAlipayResult();
                } else if (payType.equals("2")) {
                    loadPayPalResult();
                } else if (payType.equals("3")) {
                    loadWechatResult();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking are opened here and closed in onPause, so each visit is
        // reported as one page view.
        MobclickAgent.onPageStart("TopUpSuccessActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopUpSuccessActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Queries the WeChat order and renders success or failure. It is identical to the other two
     * query methods except for the interactor call.
     */
    public final void loadWechatResult() {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // Uses the shared MemberInteractor from SingletonCache. The lookup reads orderId
                // when work runs, not when the task is created.
                Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).queryWechatOrder(orderId);
                // A failed lookup emits null instead of throwing, which routes onResult into the
                // failure branch. A successful one passes the JSON as text.
                subscriber.onNext(result.success ? result.data.toString() : null);

            }

            @Override
            public void onResult(String result) {
                // Success hides the retry button and the hint view and reveals the liavyout_two
                // panel that holds the amount.
                if (CommonUtils.isUsableString(result)) {
                    ((ImageView) findViewById(R.id.op_up_success)).setImageResource(R.drawable.top_up_success);
                    ((TextView) findViewById(R.id.upsuccess)).setText(R.string.Topupsuccess);
                    (findViewById(R.id.liavyout_two)).setVisibility(View.VISIBLE);
                    findViewById(R.id.Mywallets).setVisibility(View.GONE);
                    (findViewById(R.id.hpageinsteadlaterdetailsorviewthepurse)).setVisibility(View.GONE);
                    // If "amount" is missing or not parseable, the JSONException is only printed.
                    // The screen stays in the success state with the amount text unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        ((TextView) findViewById(R.id.amount)).setText(CommonUtils.formatMoney(jsonObject.getString("amount")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ((ImageView) findViewById(R.id.op_up_success)).setImageResource(R.drawable.pay_error);
                    ((TextView) findViewById(R.id.upsuccess)).setText(R.string.Topupfailure);
                    // Failure mirrors success: the amount panel is hidden and the retry button and
                    // hint view are shown again.
                    findViewById(R.id.liavyout_two).setVisibility(View.GONE);
                    findViewById(R.id.Mywallets).setVisibility(View.VISIBLE);
                    (findViewById(R.id.hpageinsteadlaterdetailsorviewthepurse)).setVisibility(View.VISIBLE);
                }
                // Logs the raw result string, which is "null" when the lookup failed.
                LogUtil.logError("____________微信支付成功_____________", result + "___________________________");
            }
        }.execute();
    }

    /**
     * Alipay variant of the same fetch-then-render flow.
     */
    public final void loadAlipayResult() {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // Same contract as the WeChat query: the Result's success flag decides between
                // JSON text and null.
                Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).queryAlipayOrder(orderId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String result) {
                // The success check is on the string alone, so any non-blank JSON text counts as
                // success whatever fields it holds.
                if (CommonUtils.isUsableString(result)) {
                    ((ImageView) findViewById(R.id.op_up_success)).setImageResource(R.drawable.top_up_success);
                    ((TextView) findViewById(R.id.upsuccess)).setText(R.string.Topupsuccess);
                    findViewById(R.id.liavyout_two).setVisibility(View.VISIBLE);
                    findViewById(R.id.Mywallets).setVisibility(View.GONE);
                    (findViewById(R.id.hpageinsteadlaterdetailsorviewthepurse)).setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        ((TextView) findViewById(R.id.amount)).setText(CommonUtils.formatMoney(jsonObject.getString("amount")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ((ImageView) findViewById(R.id.op_up_success)).setImageResource(R.drawable.pay_error);
                    ((TextView) findViewById(R.id.upsuccess)).setText(R.string.Topupfailure);
                    // The failure branch sets the same three visibilities as the WeChat version,
                    // only in a different order.
                    findViewById(R.id.Mywallets).setVisibility(View.VISIBLE);
                    findViewById(R.id.liavyout_two).setVisibility(View.GONE);
                    (findViewById(R.id.hpageinsteadlaterdetailsorviewthepurse)).setVisibility(View.VISIBLE);
                }
                LogUtil.logError("___________支付宝支付成功_____________", result + "___________________________");
            }
        }.execute();
    }

    /**
     * PayPal variant of the same fetch-then-render flow.
     */
    public final void loadPayPalResult() {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // Queries by the current orderId, which the retry handler has already reset to
                // initialOrderId.
                Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).queryPaypalOrder(orderId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String result) {
                // As in the other variants, the success layout applies before the amount is
                // parsed, so a parse failure still shows success.
                if (CommonUtils.isUsableString(result)) {
                    ((ImageView) findViewById(R.id.op_up_success)).setImageResource(R.drawable.top_up_success);
                    ((TextView) findViewById(R.id.upsuccess)).setText(R.string.Topupsuccess);
                    findViewById(R.id.liavyout_two).setVisibility(View.VISIBLE);
                    (findViewById(R.id.hpageinsteadlaterdetailsorviewthepurse)).setVisibility(View.GONE);
                    findViewById(R.id.Mywallets).setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        ((TextView) findViewById(R.id.amount)).setText(CommonUtils.formatMoney(jsonObject.getString("amount")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    (findViewById(R.id.hpageinsteadlaterdetailsorviewthepurse)).setVisibility(View.VISIBLE);
                    findViewById(R.id.liavyout_two).setVisibility(View.GONE);
                    // Showing the retry button here is what lets the user repeat this PayPal
                    // lookup.
                    findViewById(R.id.Mywallets).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.op_up_success)).setImageResource(R.drawable.pay_error);
                    ((TextView) findViewById(R.id.upsuccess)).setText(R.string.Topupfailure);
                }
                LogUtil.logError("___________PayPal_____________", result + "___________________________");
            }
        }.execute();
    }

}
