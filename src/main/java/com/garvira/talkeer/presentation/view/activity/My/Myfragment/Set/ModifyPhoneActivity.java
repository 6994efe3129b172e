/*
 * Lets the user change the registered mobile number in the same two steps as the email screen.
 * onSetMobel checks the number and the login password on the device, asks the member service to
 * validate them off the main thread and, on success, locks the code button for 60 seconds.
 * onSetPhone then submits the typed code through updatePhone and closes the screen on success.
 * Server failures from either step appear as long toasts with the server's text, and failed local
 * checks as toasts from string resources.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ModifyPhoneBindingBase;
import com.garvira.talkeer.presentation.settings.ModifyPhonePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 修改手机号。
 */
public class ModifyPhoneActivity extends TalkeerBaseActivity<ModifyPhonePresenter, ModifyPhoneBindingBase> {
    /**
     * Same 60-second countdown with 1-second ticks. With 15200 ms left, integer division shows 15
     * followed by the seconds suffix, and onFinish restores the resend label and makes the button
     * clickable again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onFinish() {
            getBinding().setMobelButton.setText(R.string.resend);
            getBinding().setMobelButton
                    .setBackgroundResource(R.drawable.yellow_btn_bg);
            getBinding().setMobelButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getBinding().setMobelButton.setClickable(false);
            getBinding().setMobelButton
                    .setBackgroundResource(R.drawable.yellow_btn_off);
            getBinding().setMobelButton
                    .setText(millisUntilFinished / 1000 + getString(R.string.second));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 友盟数据统计短代码
        MobclickAgent.onPageStart("ModifyPhoneActivity"); // （仅有Activity的应用中SDK自动调用不需要单独写）保证
        // onPageEnd
        // 在onPause
        // 之前调用,因为
        // onPause
        // 中会保存信息
        MobclickAgent.onResume(this); // 友盟定位统计的接口
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟数据统计短代码
        MobclickAgent.onPageEnd("ModifyPhoneActivity"); // 保证 onPageEnd 在onPause
        // 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this); // 友盟定位统计的接口
    }

    @Override
    public void onDestroy() {
        // Cancels pending ticks before teardown so they do not write to the binding of a finished
        // screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        // The presenter is built before the binding so the binding can receive it as its viewModel
        // variable.
        viewModel=new ModifyPhonePresenter(this);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_modify_phone);
        getBinding().setViewModel(getViewModel());
        setTitle(R.string.Modifytheregisteredmobilephonenumber);

        getBinding().modifyPhonesEdit.setTypeface(Typeface.SANS_SERIF);
        getBinding().passwordResetEdit.setTypeface(Typeface.SANS_SERIF);
        getBinding().registeredCodeEdit.setTypeface(Typeface.SANS_SERIF);
        CommonUtils.setHintWithSize(getBinding().modifyPhonesEdit, getString(R.string.mEnterthephonenumber));
        CommonUtils.setHintWithSize(getBinding().passwordResetEdit, getString(R.string.Enterloginpassword));
        CommonUtils.setHintWithSize(getBinding().registeredCodeEdit, getString(R.string.inputvalidationcode));
    }

    /**
     * Submits the verification code. It checks only that the code is usable and does not check
     * whether onSetMobel succeeded earlier.
     */
    public void onSetPhone(View v) {
        final String code = getBinding().registeredCodeEdit.getText().toString().trim();

        if (CommonUtils.isUsableString(code)) {
            new RxTask() {
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    MemberInteractor memberInteractor = SingletonCache
                            .getInstance(MemberInteractor.class);
                    Result result = memberInteractor.updatePhone(code);
                    // Null means success and any other value is the server's message, so onResult
                    // branches on null alone.
                    subscriber
                            .onNext(result.success ? null : result.data.toString());
                }

                @Override
                public void onResult(Object data) {
                    String message = (String) data;
                    if (message != null) {
                        ToastUtils.showLongToast(message);
                    } else {
                        ToastUtils.showToastFromResource(R.string.Modifythesuccess);
                        finish();
                    }
                }
            }.execute();
        } else {
            showToastResource(R.string.inputvalidationcode);
        }
    }

    /**
     * Requests a code for the new number. The checks run in order (empty, mobile format, empty
     * password), and the first one that fails shows its toast without any network call.
     */
    public void onSetMobel(View v) {
        final String phone = getBinding().modifyPhonesEdit.getText().toString().trim();
        final String password = getBinding().passwordResetEdit.getText().toString().trim();

        if (CommonUtils.isUsableString(phone)) {
            if (CommonUtils.isMobileNumber(phone)) {
                if (CommonUtils.isUsableString(password)) {
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            MemberInteractor memberInteractor = SingletonCache
                                    .getInstance(MemberInteractor.class);
                            Result result = memberInteractor.validatePhone(phone, password);
                            subscriber
                                    .onNext(result.success ? null : (String) result.data);
                        }

                        @Override
                        public void onResult(Object data) {
                            String message = (String) data;
                            if (message != null) {
                                ToastUtils.showLongToast(message);
                            } else {
                                // The lock starts only after the server accepts the number and
                                // password.
                                countDownTimer.start();
                            }
                        }
                    }.execute();
                } else {
                    ToastUtils.showToastFromResource(R.string.Passwordcannotbeempty);
                }
            } else {
                ToastUtils.showToastFromResource(R.string.tip_invalid_mobel);
            }
        } else {
            ToastUtils.showToastFromResource(R.string.mEnterthephonenumber);
        }
    }
}
