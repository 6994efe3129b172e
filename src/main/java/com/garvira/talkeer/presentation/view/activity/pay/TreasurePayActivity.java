/*
 * Form for withdrawing balance to an Alipay account. The available balance comes as the intent
 * extra "amount"; it is shown and used as the upper limit. amountWatcher turns the amount text red
 * while it exceeds that limit. The submit click checks the amount, then the account and payee
 * name, builds a JSON payload and calls createWithdraw through an RxTask. canSubmit blocks a
 * second request while one is pending or after success. On success the screen finishes and
 * WithdrawalActivity.shouldFinish is set to false.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 支付宝体现
 */
public class TreasurePayActivity extends TalkeerBaseActivity {

    TextView submitButton;
    EditText amountInput;
    EditText alipayAccountInput;
    EditText alipayPayeeInput;
    /**
     * Balance text from the intent; parsed with Double.parseDouble on every keystroke and on
     * submit.
     */
    String maxAmount = "";
    /**
     * Cleared when a request starts and set back only on failure, so repeated taps send at most
     * one request at a time.
     */
    boolean canSubmit = true;
    TextWatcher amountWatcher = new TextWatcher() {
        // Latest text seen by onTextChanged, which afterTextChanged reads.
        private CharSequence lastText;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            try {
                // Empty input is not checked, so the colour keeps its last value.
                if (lastText.length() <= 0) {
                    return;
                }

                String amountstr = lastText.toString();
                // A lone "." becomes "0." so it parses as a number; setText runs this watcher
                // again with "0.", which parses as 0.0, and the cursor moves to the end.
                if (amountstr.equals(".")) {
                    lastText="0.";
                    amountInput.setText("0.");
                    amountInput.setSelection(lastText.length());
                }
                // Any parse failure, including Double.parseDouble(null) when the extra was
                // missing, lands in the empty catches and leaves the colour unchanged.
                double amount = Double.parseDouble(lastText.toString());
                double max = Double.parseDouble(maxAmount);
                // Red only when strictly above the limit; an amount equal to it is accepted, as in
                // the submit check.
                if (amount > max) {
                    amountInput.setTextColor(getResources().getColor(R.color.red));
                } else {
                    amountInput.setTextColor(getResources().getColor(R.color.text_color));
                }
            } catch (NullPointerException ignored) {
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TreasurePayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TreasurePayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_pay);
        setTitle(R.string.withdrawal);
        submitButton = (TextView) findViewById(R.id.title_layout_save);
        maxAmount = getIntent().getStringExtra("amount");

        ((TextView) findViewById(R.id.amount)).setText(maxAmount);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.submit);
        amountInput = (EditText) findViewById(R.id.edit_inputs);
        amountInput.addTextChangedListener(amountWatcher);

        alipayAccountInput = (EditText) findViewById(R.id.mentalipayaccount);
        alipayPayeeInput = (EditText) findViewById(R.id.mentalipayaccountpayeename);
        StringUtil.setHintWithSize(alipayAccountInput, getString(R.string.Paymentalipayaccount));
        StringUtil.setHintWithSize(alipayPayeeInput, getString(R.string.Thepayeename));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once; each rejecting branch below enables it again before showing
                // its alert.
                submitButton.setEnabled(false);
                final String amountStr = amountInput.getText().toString();
                // Checks run in this order: amount present, above 0, at least 3, not above the
                // balance, then account, then payee name. With a balance of 100, "2.5" fails the
                // minimum check and "150" fails the balance check.
                if (StringUtil.isUsableString(amountStr)) {
                    double max = Double.parseDouble(maxAmount);
                    double amount = Double.parseDouble(amountStr);
                    if (amount > 0) {
                        if (amount >= 3) {
                            if (amount <= max) {
                                String alipayAccount = alipayAccountInput.getText().toString();
                                String alipayPayeeStr = alipayPayeeInput.getText().toString();
                                if (StringUtil.isUsableString(alipayAccount)) {
                                    if (!StringUtil.isUsableString(alipayPayeeStr)) {
                                        submitButton.setEnabled(true);
                                        showAlert(getString(R.string.Pleaseinputthepayeename));
                                        return;
                                    }
                                } else {
                                    submitButton.setEnabled(true);
                                    showAlert(getString(R.string.Pleaseenterthealipayaccount));
                                    return;
                                }
                                if (!StringUtil.isUsableString(amountStr)) {
                                    return;
                                }
                                // Payload passed to createWithdraw as text, together with the
                                // literal "2" as the second argument.
                                final JSONObject alipayJson = new JSONObject();
                                try {
                                    alipayJson.put("account", alipayAccount);
                                    alipayJson.put("name", alipayPayeeStr);
                                    alipayJson.put("type", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    submitButton.setEnabled(true);
                                }
                                // When a request is already pending, this tap does nothing and the
                                // button stays disabled until that request's onResult enables it.
                                if (canSubmit) {
                                    canSubmit = false;
                                    showProgress(getString(R.string.Aretfdfdfdfdfdthevideo));
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            // The interactor call is made in work, and its Result
                                            // reaches onResult through subscriber.onNext.
                                            Result result = SingletonCache.getInstance(MemberInteractor.class).createWithdraw(amountStr, "2", alipayJson.toString());
                                            subscriber.onNext(result);
                                        }

                                        @Override
                                        public void onResult(Object obj) {
                                            Result result = (Result) obj;
                                            dismissProgress();
                                            submitButton.setEnabled(true);
                                            // Success shows a toast and closes the form; failure
                                            // allows another submit and shows the text of
                                            // result.data as the message.
                                            if (result.success) {
                                                ToastUtils.showLongToast(getString(R.string.submitsuccess));
                                                finish();
                                                WithdrawalActivity.shouldFinish = false;
                                            } else {
                                                canSubmit = true;
                                                ToastUtils.showLongToast(result.data.toString());
                                            }
                                        }
                                    }.execute();
                                }
                            } else {
                                submitButton.setEnabled(true);
                                showAlert(getString(R.string.Withdrawalamountmustnotcookingpotbalance));
                            }
                        } else {
                            submitButton.setEnabled(true);
                            showAlert(getString(R.string.Shal3notbelessthanyuan));
                        }
                    } else {
                        submitButton.setEnabled(true);
                        showAlert(getString(R.string.Withdrawalamountis));
                    }
                } else {
                    submitButton.setEnabled(true);
                    showAlert(getString(R.string.Pleaseinputthecorrectamount));
                }
            }
        });
    }

    /**
     * Shows a one-button alert. The custom layout is set on the window after show(), replacing the
     * content the dialog built. The cancel button is hidden, and the confirm button only dismisses
     * the dialog.
     */
    public final void showAlert(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(TreasurePayActivity.this).create();
        //点击屏幕外时 Dialog不会消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
