/*
 * Collects a withdrawal amount and account, checks them against the balance passed in the
 * launching intent, and submits them through SubmitWithdrawalTask. The submit button and the
 * submitting field together stop double submission. The button is disabled on each tap and enabled
 * again on any validation failure. The flag is cleared once a request is sent, and only the task
 * can set it back. amountWatcher turns the amount text red while it exceeds the balance.
 * showMessageDialog reports each validation failure.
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

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PalPayActivity extends TalkeerBaseActivity {


    TextView submitButton;
    EditText accountInput;
    /**
     * Holds the balance text from the "amount" extra; it is both displayed and used as the upper
     * limit for a withdrawal.
     */
    String amount = "";
    EditText amountInput;
    /**
     * True while no withdrawal request is in flight; SubmitWithdrawalTask sets it back to true
     * only when a request fails.
     */
    boolean submitting = true;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PalPayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PalPayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pal_pay);
        setTitle(R.string.withdrawal);
        submitButton = (TextView) findViewById(R.id.title_layout_save);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.submit);
        amount = getIntent().getStringExtra("amount");
        amountInput = (EditText) findViewById(R.id.edit_inputs);
        amountInput.addTextChangedListener(amountWatcher);
        ((TextView) findViewById(R.id.yuanToFen)).setText(amount);
        accountInput = (EditText) findViewById(R.id.mentalipayaccount);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payAccount = accountInput.getText().toString();
                String amountTxt = amountInput.getText().toString();
                // The button stays disabled on the path that submits, until SubmitWithdrawalTask's
                // result enables it again.
                submitButton.setEnabled(false);
                if (!CommonUtils.isUsableString(amountTxt)) {
                    submitButton.setEnabled(true);
                    showMessageDialog(getString(R.string.Pleaseinputthecorrectamount));
                } else {
                    double balance = Double.parseDouble(amount);
                    double newAmount = Double.parseDouble(amountTxt);
                    // The checks run in order. With a balance of "50", input "0" fails here, "0.5"
                    // fails the minimum of 1 and "60" fails the balance check. The negated
                    // comparisons also reject an input that parses to NaN.
                    if (!(newAmount > 0)) {
                        submitButton.setEnabled(true);
                        showMessageDialog(getString(R.string.Withdrawalamountis));
                    } else if (newAmount < 1) {
                        submitButton.setEnabled(true);
                        showMessageDialog(getString(R.string.Shallnotbelessthanyuan));
                    } else if (!(newAmount <= balance)) {
                        submitButton.setEnabled(true);
                        showMessageDialog(getString(R.string.Withdrawalamountmustnotcookingpotbalance));
                    } else if (!CommonUtils.isUsableString(payAccount)) {
                        submitButton.setEnabled(true);
                        showMessageDialog(getString(R.string.PleaseenterthePayPalaccount));
                    } else {
                        if (CommonUtils.isUsableString(amountTxt)) {
                            // The account is sent as a small JSON object with type "2", while the
                            // withdrawal itself is submitted with type "3".
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("account", payAccount);
                                jsonObject.put("type", "2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                submitButton.setEnabled(true);
                            }
                            // A second tap during a pending request skips the submission, because
                            // submitting is still false.
                            if (submitting) {
                                submitting = false;
                                showProgress(getString(R.string.Aretfdfdfdfdfdthevideo));
                                new SubmitWithdrawalTask(PalPayActivity.this, amountTxt, "3", jsonObject.toString()).execute();
                            }
                        }
                    }
                }
            }
        });
        CommonUtils.setHintWithSize(accountInput,getString(R.string.Emailorphonenumber));
    }

    /**
     * Shows a one-button notice that closes only through its button. The custom layout is set
     * after show(), because the dialog builds its own content when first shown and would replace
     * an earlier layout.
     */
    public final void showMessageDialog(String text) {
        final AlertDialog alert = new AlertDialog.Builder(PalPayActivity.this).create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Tracks the latest amount text and recolours the field red whenever the value exceeds the
     * balance.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        private CharSequence currentText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (currentText.length() > 0) {
                    // A lone "." becomes "0." with the cursor moved to the end. setText re-enters
                    // this watcher with "0.", which parses as 0 and does not loop again.
                    if (currentText.toString().equals(".")) {
                        currentText = "0.";
                        amountInput.setText(currentText);
                        amountInput.setSelection(currentText.length());
                    }
                    // Text that cannot be parsed, such as a lone "-", throws and is swallowed
                    // below, so the colour stays as it was.
                    if (Double.parseDouble(currentText.toString()) > Double.parseDouble(amount)) {
                        amountInput.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        amountInput.setTextColor(getResources().getColor(R.color.text_color));
                    }
                }
            } catch (NullPointerException ignore) {
            } catch (Exception e) {
            }
        }
    };

}
