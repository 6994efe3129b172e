/*
 * Lets the user choose a top-up amount, either one of five presets or a typed figure, and pay it
 * by Alipay, PayPal or WeChat once the server confirms the account is bound. The presets, the
 * typed field and its TextWatcher all write into countText, and showSettingsDialog reads the
 * amount to charge from there. Each payment channel saves the order id from its server reply in
 * its own field. Alipay reports back through a ParamMap callback. PayPal and WeChat report through
 * static fields on PayWebViewActivity and WXPayEntryActivity, which onResume reads and clears
 * before opening TopUpSuccessActivity. A title-bar menu opens a customer-service chat.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind1Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.AlipayPayTask;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.wxapi.WXPayEntryActivity;
import com.garvira.talkeer.wxapi.WxApiHolder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import rx.Subscriber;

@SuppressLint("SetTextI18n")
public class TopupActivity extends TalkeerBaseActivity implements View.OnClickListener {
    EditText otherAmount;
    TextView oneText;
    TextView twoText;
    TextView threeText;
    TextView fourText;
    TextView fiveText;
    TextView countText;

    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    ImageView imageFive;
    ImageView treasureImage;
    ImageView payPalImage;
    ImageView weChatImage;
    /**
     * Payment channel code sent to TopUpSuccessActivity as "type". onClick sets it to "1" for
     * Alipay, "2" for PayPal or "3" for WeChat, and "1" is the default before any tap.
     */
    String payType = "1";

    /**
     * Order id from the WeChat recharge reply, read by onResume when WXPayEntryActivity reports a
     * result of 0.
     */
    String orderId="";

    String aliOrderId = "";	//  支付宝订单号
	/**
	 * Order id from the PayPal recharge reply, read by onResume after PayWebViewActivity sets
	 * paypalReturned.
	 */
	String redirectOrderId = "";

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page timing that onResume starts with the same page name, so the two
        // names must stay equal.
        MobclickAgent.onPageEnd("TopupActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        setTitle(R.string.topup);
        otherAmount = findViewById(R.id.Otheramount);
        // The watcher is attached before the hint is set and before any preset is chosen.
        // selectAmount writes countText, not this field, so the default 30 does not fire the
        // watcher.
        otherAmount.addTextChangedListener(amountWatcher);
        StringUtil.setHintWithSize(otherAmount, getString(R.string.Otheramount));
        otherAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focusing the typed field clears the highlight on every preset so only one amount
                // looks selected. Losing focus only turns the field gray and leaves countText as
                // it was.
                if (hasFocus == true) {
                    resetAmountBackgrounds();
                    otherAmount.setBackgroundResource(R.drawable.green_text_bg);
                } else {
                    otherAmount.setBackgroundResource(R.drawable.gray_text_bg); // 失去焦点
                }
            }
        });
        // A click is handled as well as focus, because the field can keep focus while a preset is
        // tapped. In that case tapping the field again fires no focus change, and only this click
        // restores its green highlight.
        otherAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAmountBackgrounds();
                otherAmount.setBackgroundResource(R.drawable.green_text_bg);
            }
        });
        countText = findViewById(R.id.topup_count);
        oneText = findViewById(R.id.topup_one);
        twoText = findViewById(R.id.topup_two);
        threeText = findViewById(R.id.topup_three);
        fourText = findViewById(R.id.topup_four);
        fiveText = findViewById(R.id.topup_five);

        imageOne = findViewById(R.id.image_one);
        imageTwo = findViewById(R.id.image_two);
        imageThree = findViewById(R.id.image_three);
        imageFour = findViewById(R.id.image_four);
        imageFive = findViewById(R.id.image_five);

        treasureImage = findViewById(R.id.img_pay_treasure);
        payPalImage = findViewById(R.id.img_pay_pal);
        weChatImage = findViewById(R.id.img_we_chat);

        oneText.setOnClickListener(this);
        twoText.setOnClickListener(this);
        threeText.setOnClickListener(this);
        fourText.setOnClickListener(this);
        fiveText.setOnClickListener(this);

        findViewById(R.id.aytreasure).setOnClickListener(this);
        findViewById(R.id.PayPal).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        // The title bar's image view is reused as a menu button here. It is made visible, given
        // the "addss" icon and set to open showMoreMenu.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.addss);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        // Must run after every view above has been found, because selectAmount touches the images,
        // the preset texts, countText and the tips line. It starts the screen with the 30 preset
        // selected.
        selectAmount(threeText, "30");
    }

    /**
     * Shows a full-screen popup below the title button with a single visible entry that opens the
     * customer-service chat. The inflated layout is shared, so this method shows the feedback
     * entry, hides the two other rows and relabels the texts before the popup is shown.
     */
    public void showMoreMenu(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View window = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow pw = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background drawable and setFocusable(true) below let the back key close the popup. A
        // tap anywhere on the popup's root view closes it through the listener further down.
        pw.setBackgroundDrawable(new BitmapDrawable());
        window.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        window.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        window.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.feedbacks);
        ((TextView) window.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);
        window.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MycontextActivity.customerId is a static value read from another activity. When
                // it is not usable, a toast is shown instead of opening the chat. The popup closes
                // in both cases.
                if (StringUtil.isUsableString(MycontextActivity.customerId)) {
                    Intent intent = new Intent(TopupActivity.this, CustomerIMActivity.class);
                    intent.putExtra("memberId", MycontextActivity.customerId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
                }
                pw.dismiss();
            }
        });
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        pw.setFocusable(true);
        // Drops the popup from the clicked view with a 25 px vertical offset.
        pw.showAsDropDown(view, 0, 25);


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopupActivity");
        MobclickAgent.onResume(this);
        // The keyboard is hidden on every return to this screen, including after coming back from
        // a payment screen.
        KeyboardUtil.hideKeyboard(otherAmount);
        // WXPayEntryActivity.payResult is a static value shared with the WeChat callback screen.
        // When it is 0, the success screen opens with the WeChat order id. The value is set back
        // to -99 first, so a later onResume cannot open the success screen a second time.
        if (WXPayEntryActivity.payResult == 0) {
            WXPayEntryActivity.payResult = -99;
            Intent intent = new Intent(this, TopUpSuccessActivity.class);
            intent.putExtra("type", payType);
            intent.putExtra("id", orderId);
            startActivity(intent);
            finish();
        }
        // PayWebViewActivity sets this static flag. It is cleared before navigating for the same
        // reason as the WeChat value, and redirectOrderId supplies the id.
        if (PayWebViewActivity.paypalReturned) {

            PayWebViewActivity.paypalReturned = false;

            Intent intent = new Intent(this, TopUpSuccessActivity.class);
            intent.putExtra("type", payType);
            intent.putExtra("id", redirectOrderId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies whatever is typed into countText, which is the value the payment branches charge, and
     * refreshes the tips line with the RMB label plus CommonUtils.formatUsdApprox of that amount.
     * An empty field shows "0" in both places.
     */
    TextWatcher amountWatcher = new TextWatcher() {

        // Holds the latest text from onTextChanged so afterTextChanged can check its length.
        // onTextChanged always runs first, so the field is set before it is read.
        private CharSequence text;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
            if (StringUtil.isUsableString(text + "")) {
                countText.setText(text + "");
              ((TextView) findViewById(R.id.text_cny_tips)).setText(getString(R.string.RMB)+
                      CommonUtils.formatUsdApprox(text.toString()));
            } else {
                countText.setText("0");
                ((TextView) findViewById(R.id.text_cny_tips)).setText(getString(R.string.RMB)+
                        CommonUtils.formatUsdApprox("0"));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts characters, not value. For example, "1234567" has 7 characters and turns
            // countText red, while "123456" stays in the normal colour. The figure is still copied
            // and can still be charged.
            if (text.length() > 6) {
                countText.setTextColor(getResources().getColor(R.color.red));
            } else {
                countText.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each preset id maps to a fixed amount: 5, 10, 30, 100 or 200. Each pay button sets
        // payType and then runs the bind check, which also starts the payment.
        switch (v.getId()) {
            case R.id.topup_one:
                selectAmount(oneText, "5");
                break;
            case R.id.topup_two:
                selectAmount(twoText, "10");
                break;
            case R.id.topup_three:
                selectAmount(threeText, "30");
                break;
            case R.id.topup_four:
                selectAmount(fourText, "100");
                break;
            case R.id.topup_five:
                selectAmount(fiveText, "200");
                break;
            case R.id.aytreasure:
                payType = "1";
                showSettingsDialog();

                break;
            case R.id.PayPal:
                payType = "2";
                showSettingsDialog();
                break;
            case R.id.wechat:
                payType = "3";
                showSettingsDialog();
                break;
        }

    }

    //选中
    private void selectAmount(TextView selectText, String amount) {
        imageOne.setVisibility(View.GONE);
        imageTwo.setVisibility(View.GONE);
        imageThree.setVisibility(View.GONE);
        imageFour.setVisibility(View.GONE);
        imageFive.setVisibility(View.GONE);

        resetAmountBackgrounds();
        ((TextView) findViewById(R.id.text_cny_tips)).setText(getString(R.string.RMB)+
                CommonUtils.formatUsdApprox(amount));
        selectText.setBackgroundResource(R.drawable.green_text_bg);
        countText.setText(amount);
    }

    /**
     * Grays all five presets and the typed field. Both selectAmount and the typed field's focus
     * and click handlers call this, which keeps at most one amount highlighted.
     */
    void resetAmountBackgrounds() {
        oneText.setBackgroundResource(R.drawable.gray_text_bg);
        twoText.setBackgroundResource(R.drawable.gray_text_bg);
        threeText.setBackgroundResource(R.drawable.gray_text_bg);
        fourText.setBackgroundResource(R.drawable.gray_text_bg);
        fiveText.setBackgroundResource(R.drawable.gray_text_bg);
        otherAmount.setBackgroundResource(R.drawable.gray_text_bg);
    }


    /**
     * Despite its name, this runs the bind check and the payment. work asks
     * MemberInteractor.getBindStatus and passes the Result on through onNext, and onResult casts
     * it back. If the reply JSON has isBinded true, the branch for payType starts. If false, the
     * binding screen opens. If the call fails, result.data is shown as a toast.
     */
    private void showSettingsDialog() {

        new RxTask() {
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONObject json = new JSONObject(result.data.toString());
                        if (json.getBoolean("isBinded")) {
                            // The amount is read once from countText, which both the presets and
                            // the typed field write to, and is held in a final String (an amount
                            // with decimals is valid) so every payment branch below charges the
                            // same figure even if the field changes while the request runs.
                            final String account=countText.getText().toString();
                            // Alipay: the reply must hold "ali", the order string for the SDK, and
                            // "id", the order id. A missing key throws JSONException, which is
                            // logged, and no payment starts.
                            if (payType.equals("1")){
                                new RxTask() {
                                    @Override
                                    public void onResult(Object data) {
                                        final String jsonString = (String) data;
                                        if (StringUtil.isUsableString(jsonString)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonString);
                                                String orderString = jsonObject.getString("ali");
                                                aliOrderId = jsonObject.getString("id");
												// The callback's reset() is invoked with a "result"
												// map under the "result" key. The "memo" text is
												// always toasted, and the "result" entry is then
												// parsed only as a check: if it is not valid JSON,
												// the success screen is skipped even when
												// resultStatus is 9000.
												ParamMap callback = new ParamMap() {
													@Override
													public void reset() {
														Map<String, String> result = (Map<String, String>) get("result");
														ToastUtils.showLongToast(result.get("memo").toString());
														// resultStatus 为“9000”代表支付成功
														if (result.get("resultStatus").toString().equals("9000")) {
															try {
																new JSONObject(result.get("result").toString());
																Intent intent = new Intent(TopupActivity.this, TopUpSuccessActivity.class);
																intent.putExtra("type", payType);
																intent.putExtra("id", aliOrderId);
																startActivity(intent);
																finish();

															} catch (JSONException e) {
																e.printStackTrace();

															}
														}
														LogUtil.logError("_______支付宝___________", "_______________" + result.toString());
													}
												};
												// The Alipay task is given the activity, the order
												// string and the callback, and is started on its own
												// Thread instead of inside RxTask.
												AlipayPayTask aliPayTask = new AlipayPayTask();
												aliPayTask.activity = TopupActivity.this;
												aliPayTask.orderString = orderString;
												aliPayTask.callback = callback;
												new Thread(aliPayTask).start();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        SingletonCache.getInstance(MemberInteractor.class);
                                        // The amount goes through StringUtil.formatAmount, and the
                                        // concatenation with "" turns the result into the String
                                        // that rechargeByAlipay receives. A failed call emits
                                        // null, which onResult skips through isUsableString.
                                        Result result = MemberInteractor.rechargeByAlipay("" + StringUtil.formatAmount(account));
                                        subscriber.onNext(result.success ? result.data.toString() : null);
                                    }
                                }.execute();

                            }else  if (payType.equals("2")){
                                // PayPal: the reply's "redirectUrl" opens in PayWebViewActivity,
                                // and "id" is kept in redirectOrderId for onResume. Success is
                                // detected only when this screen resumes with paypalReturned set.
                                new RxTask() {
                                    @Override
                                    public void onResult(Object data) {
                                        final String jsonString = (String) data;
                                        dismissProgress();
                                        if (StringUtil.isUsableString(jsonString)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonString);
                                                String redirectUrl = jsonObject.getString("redirectUrl");
												redirectOrderId = jsonObject.getString("id");
                                                startActivity(new Intent(TopupActivity.this, PayWebViewActivity.class).putExtra("url", redirectUrl));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        SingletonCache.getInstance(MemberInteractor.class);
                                        Result result = MemberInteractor.rechargeByPaypal("" + StringUtil.formatAmount(account));
                                        subscriber.onNext(result.success ? result.data.toString() : null);
                                    }
                                }.execute();

                            }
                            // This is a separate if rather than else-if. payType only ever holds
                            // "1", "2" or "3", so at most one branch runs for a tap.
                            if (payType.equals("3")){
                                // WeChat: the reply's id is saved in orderId before the request is
                                // sent, because the outcome arrives later through
                                // WXPayEntryActivity.payResult and onResume needs the id then.
                                new RxTask() {
                                    @Override
                                    public void onResult(Object data) {
                                        final String jsonString = (String) data;
                                        dismissProgress();
                                        if (StringUtil.isUsableString(jsonString)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonString);
                                                orderId=jsonObject.getString("id");
                                                String appId = jsonObject.getString("appId");
                                                String partnerId = jsonObject.getString("partnerId");
                                                String prepayId = jsonObject.getString("prepayId");
                                                String nonceStr = jsonObject.getString("nonceStr");
                                                String timeStamp = jsonObject.getString("timeStamp");
                                                String packageValue = jsonObject.getString("packageValue");
                                                String sign = jsonObject.getString("sign");
                                                WxApiHolder holder = WxApiHolder.getInstance();
                                                // Every PayReq field is copied unchanged from the
                                                // server reply, and extData is left empty. If any
                                                // key is missing, JSONException stops the method
                                                // before sendReq, so the request is never sent.
                                                PayReq req = new PayReq();
                                                req.appId = appId;
                                                req.partnerId = partnerId;
                                                req.prepayId = prepayId;
                                                req.nonceStr = nonceStr;
                                                req.timeStamp = timeStamp;
                                                req.packageValue = packageValue;
                                                req.sign = sign;
                                                req.extData = "";
                                                holder.api.sendReq(req);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        SingletonCache.getInstance(MemberInteractor.class);
                                        Result result = MemberInteractor.rechargeByWechat("" + StringUtil.formatAmount(account));
                                        subscriber.onNext(result.success ? result.data.toString() : null);
                                    }
                                }.execute();




                            }

                        } else {
                            // An unbound account only gets the binding screen. No payment is
                            // started, so the user must tap a pay button again after binding.
                            startActivity(new Intent(TopupActivity.this, Bind1Activity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure result.data is used as the message text. onResult calls toString
                    // on it, so it must not be null.
                    ToastUtils.showLongToast(result.data.toString());

                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.getBindStatus());

            }
        }.execute();

    }



}
