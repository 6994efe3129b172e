/*
 * Collects a WeChat account and an amount, then submits a withdrawal request against a balance
 * passed in the "amount" extra. A TextWatcher colours the amount red while it exceeds that
 * balance. On submit, a chain of checks runs first: non-empty, above 0, at least 1, within the
 * balance, and a non-empty account. Only then does an RxTask send createWithdraw with a JSON body.
 * The submitting flag and the button's enabled state together keep a second request from starting
 * while one is pending, and a successful reply closes the screen.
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
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class WeChawithdrawalActivity extends TalkeerBaseActivity
{
    EditText accountInput,amountInput;
    TextView submitButton;
    /**
     * Starts true; it is set false when a request is sent and set back to true only when the
     * server reports failure.
     */
    boolean submitting = true;
    /**
     * Balance text from the "amount" extra. It is shown as is and parsed again on every keystroke
     * and on every submit.
     */
    String amount = "";     // 余额

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("WeChawithdrawalActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("WeChawithdrawalActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chawithdrawal);
        setTitle(R.string.withdrawal);
        submitButton = findViewById(R.id.title_layout_save);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.submit);
        amount = getIntent().getStringExtra("amount");
        amountInput = findViewById(R.id.edit_inputs);
        amountInput.addTextChangedListener(amountWatcher);
        ((TextView)findViewById(R.id.yuanToFen)).setText(amount);
        accountInput = findViewById(R.id.mentalipayaccount);
        submitButton.setOnClickListener(view -> {
            String account = accountInput.getText().toString();
            // This local shadows the field, so the typed amount is used below, while this.amount
            // inside the lambda still means the activity's balance field.
            String amount = amountInput.getText().toString();
            // The button is disabled up front. Every rejected branch re-enables it, and an
            // accepted request leaves it disabled until onResult.
            submitButton.setEnabled(false);

            if (CommonUtils.isUsableString(amount))
            {
                double sum = Double.parseDouble(this.amount);
                double withdrawAmount = Double.parseDouble(amount);
                if (withdrawAmount>0)
                {
                    // Values between 0 and 1 pass the first check but fail here. For example, with
                    // a balance of 50, an input of 0.5 gets the minimum-amount dialog, 60 gets the
                    // over-balance dialog, and 20 proceeds.
                    if (withdrawAmount >= 1)
                    {
                        if (withdrawAmount <= sum)
                        {
                            if (CommonUtils.isUsableString(account))
                            {
                                if (CommonUtils.isUsableString(amount))
                                {
                                    JSONObject json = new JSONObject();
                                    try
                                    {
                                        json.put("account", account);
                                        // The body holds only the account and the method code; the
                                        // amount travels as a separate createWithdraw argument.
                                        json.put("type", "3");      //提现方式: 3, 微信提现
                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                        submitButton.setEnabled(true);
                                    }

                                    // If a request is already pending, nothing is sent and the
                                    // button stays disabled until that request's onResult
                                    // re-enables it.
                                    if (submitting)
                                    {
                                        submitting = false;
                                        showProgress(getString(R.string.Aretfdfdfdfdfdthevideo));
                                        String body = json.toString();
                                        // The amount is copied into a final local so work() can
                                        // use it.
                                        final String finalAmount = amount;
                                        new RxTask()
                                        {
                                            @Override
                                            public void onResult(Object value)
                                            {
                                                Result result = (Result) value;
                                                dismissProgress();
                                                submitButton.setEnabled(true);
                                                if (result.success)
                                                {
                                                    ToastUtils.showLongToast(getString(R.string.submitsuccess));
                                                    // After a successful submission, this screen closes
                                                    // and WithdrawalActivity's static shouldFinish is
                                                    // set to false.
                                                    finish();
                                                    WithdrawalActivity.shouldFinish = false;

                                                } else
                                                {
                                                    // Only a failed reply reopens submission; the
                                                    // server's message text is then shown as a toast.
                                                    submitting = true;
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }

                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable
                                            {
                                                Result result = SingletonCache.getInstance(MemberInteractor.class).createWithdraw(finalAmount, "1", body);
                                                subscriber.onNext(result);
                                            }
                                        }.execute();
                                    }
                                }
                            } else
                            {
                                submitButton.setEnabled(true);
                                showAlertDialog(getString(R.string.PleaseenterWeChataccount));
                            }
                        } else
                        {
                            submitButton.setEnabled(true);
                            showAlertDialog(getString(R.string.Withdrawalamountmustnotcookingpotbalance));
                        }
                    } else
                    {
                        submitButton.setEnabled(true);
                        showAlertDialog(getString(R.string.Shallnotbelessthanyuan));
                    }
                }else{
                    submitButton.setEnabled(true);
                    showAlertDialog(getString(R.string.Withdrawalamountis));
                }
            } else
            {
                submitButton.setEnabled(true);
                showAlertDialog(getString(R.string.Pleaseinputthecorrectamount));
            }
        });
        CommonUtils.setHintWithSize(accountInput,getString(R.string.WeChaIDQQnumberphonenumber));
    }
    /**
     * temp is captured in onTextChanged and read in afterTextChanged. The comparison is against
     * the balance parsed fresh each time, so a balance that won't parse simply leaves the colour
     * unchanged.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable s)
        {
            try
            {
                if (temp.length() > 0)
                {
                    // A lone "." is rewritten to "0." and the cursor is moved to the end. setText
                    // fires this watcher again, and "0." then parses as 0.
                    if (temp.toString().equals("."))
                    {
                        temp = "0.";
                        amountInput.setText("0.");
                        amountInput.setSelection(temp.length());
                    }
                    double sum = Double.parseDouble(amount);
                    double withdrawAmount = Double.parseDouble(temp.toString());
                    if (withdrawAmount > sum)
                    {
                        // Red only signals an over-balance amount; the submit handler still does
                        // its own checks.
                        amountInput.setTextColor(getResources().getColor(R.color.red));
                    } else
                    {
                        amountInput.setTextColor(getResources().getColor(R.color.text_color));
                    }
                }
            }catch (NullPointerException e){

            }
            catch (Exception e){

            }
        }
    };
    //alertDialog设置
    public void showAlertDialog(String text){
        // Same one-button dialog as on the teaching tab: the cancel button is hidden, and the
        // confirm button dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView)window.findViewById(R.id.alerdialg_text);
        textView.setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        TextView que=window.findViewById(R.id.queren);
        que.setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(view -> dialog.dismiss());

    }
}
