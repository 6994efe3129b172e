/*
 * Part of the password reset flow: shows the account from the intent, lets the user type a
 * verification code, and opens ResetPwdActivity once the server accepts the code. The account,
 * country code and an "ifemail" flag arrive as intent extras, and the account is also copied into
 * the presenter's observableValue, which both the resend and next steps read. A 60-second
 * CountDownTimer keeps the resend button disabled; it starts in onCreate and again after each
 * successful send. For phone accounts, a resend first goes through Test1Activity and sends only
 * when that screen returns result code 100.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ForgetPwdValidationBinding;
import com.garvira.talkeer.presentation.login.ForgetPwdValidationPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.Test1Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ForgetPwdValidationActivity extends TalkeerBaseActivity<ForgetPwdValidationPresenter, ForgetPwdValidationBinding> {

    /**
     * Country code from the "city_code" extra. It is shown with a "00" prefix for phone accounts
     * and is sent with both the resend request and the reset parameters.
     */
    String cityCode = "";
    /**
     * True only when the "ifemail" extra is exactly the string "true". It selects the
     * plain-address display and the direct resend path.
     */
    boolean isEmail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ForgetPwdValidationPresenter(this);

        binding = DataBindingUtil.setContentView(this, R.layout.forget_pwd_validation);
        getBinding().setPresenter(getViewModel());

        cityCode = getIntent().getStringExtra("city_code");

        if (getIntent().getStringExtra("ifemail").equals("true")) {
            isEmail = true;
        }

        if (!isEmail) {
            // A phone account shows as 00, the country code, a dash and the number: city_code "44"
            // with account "7000" gives "0044 - 7000".
            getBinding().validationContextText.setText("00" + cityCode + " - " + getIntent().getStringExtra("account"));
        } else {
            getBinding().validationContextText.setText(getIntent().getStringExtra("account"));
        }
        getViewModel().observableValue.set(getIntent().getStringExtra("account"));

        setTitle(R.string.title_forget_pwd_validation);

        // Starting the cooldown here keeps resend disabled for the first 60 seconds on this
        // screen.
        countDownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause, so Umeng analytics records time on
        // this screen under the class name.
        MobclickAgent.onPageStart(ForgetPwdValidationActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ForgetPwdValidationActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * E-mail accounts resend at once. Phone accounts open Test1Activity with request code 23, and
     * the send happens in onActivityResult only if that screen returns 100.
     */
    public void reSend(View view) {
        if (isEmail) {
            sendVerifyCode();
        } else {
            Intent intent = new Intent(this, Test1Activity.class);
            intent.putExtra("account", getIntent().getStringExtra("account"));
            intent.putExtra("city_code", cityCode);
            startActivityForResult(intent, 23);
        }
    }

    private void sendVerifyCode() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                ForgetPwdValidationPresenter presenter = getViewModel();
                // As the first request: an e-mail address goes with an empty country code.
                Result result = SingletonCache.getInstance(MemberInteractor.class)
                        .sendPhoneVerifyCode(presenter.observableValue.get(), isEmail ? "" : cityCode);
                // Emits null on success and the server message on failure, so onResult can tell
                // the two apart with a single null check.
                subscriber.onNext(!result.success ? result.message.toString() : null);
            }

            @Override
            public void onResult(Object o) {
                String result = (String) o;
                if (result != null) {
                    ForgetPwdValidationActivity.showToast(result);
                } else {
                    // Only a successful send restarts the cooldown; a failure leaves the button as
                    // it was and shows the message instead.
                    countDownTimer.start();
                }
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked here, not the request code 23 used in reSend.
        if (resultCode == 100) {
            sendVerifyCode();
        }
    }

    /**
     * Counts 60 000 ms in 1 000 ms steps. Each tick disables the button and shows whole seconds
     * left; for example, 42 500 ms remaining shows 42 followed by the "second" string. onFinish
     * restores the label, the background and clickability.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getBinding().resendButton.setClickable(false);
            getBinding().resendButton.setBackgroundResource(R.drawable.yellow_btn_off);
            getBinding().resendButton.setText(millisUntilFinished / 1000 + getString(R.string.second));
        }

        @Override
        public void onFinish() {
            getBinding().resendButton.setText(R.string.resend);
            getBinding().resendButton.setBackgroundResource(R.drawable.yellow_btn_bg);
            getBinding().resendButton.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the binding after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public void next(View view) {
        // The code is read from the view here and handed to work through setParam, rather than
        // being read inside the task.
        String code = getBinding().validationCodeEdit.getText().toString();
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                ForgetPwdValidationPresenter presenter = getViewModel();
                String code = (String) getParam("code");
                String result;
                // Input that fails EmailValidator gets the invalid-code message without any server
                // call; otherwise verifyValidCode decides.
                if (!EmailValidator.isValid(code)) {
                    result = presenter.activity.getString(R.string.cerification_code_invalid);
                } else if (!SingletonCache.getInstance(MemberInteractor.class).verifyValidCode(code).success) {
                    result = presenter.activity.getString(R.string.cerification_code_invalid);
                } else {
                    // Stored on the presenter so onResult can pass the accepted code on to
                    // ResetPwdActivity.
                    presenter.code = code;
                    result = null;
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object o) {
                String result = (String) o;
                if (result != null) {
                    ToastUtils.showShortToast(result);
                    return;
                }
                Map<String, Serializable> params = new HashMap<>();
                params.put("account", getViewModel().observableValue.get());
                params.put("code", getViewModel().code);
                params.put("city_code", cityCode);
                startActivityWithParams(ResetPwdActivity.class, params);
            }
        }.setParam("code", code)
                .execute();
    }
}
