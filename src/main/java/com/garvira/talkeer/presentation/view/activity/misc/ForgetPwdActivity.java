/*
 * Lets a user request a password-reset verification code by email or by phone. Two tabs switch
 * emailMode and the matching layouts. Email input is validated and passed straight to
 * sendValidCode. Phone input first goes through Test1Activity, and its result code 100 in
 * onActivityResult calls sendValidCode with the stored pendingAccount. sendValidCode calls
 * MemberInteractor through an RxTask and, on success, opens ForgetPwdValidationActivity; cityCode
 * comes from AreacodeActivity and is also used in the captcha request URL.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ForgetPwdBinding;
import com.garvira.talkeer.presentation.login.ForgetPwdPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.Test1Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;

import java.util.Map;

import rx.Subscriber;

public class ForgetPwdActivity extends TalkeerBaseActivity<ForgetPwdPresenter, ForgetPwdBinding> {

    /**
     * cityName starts empty and cityCode defaults to 86 until AreacodeActivity returns a choice;
     * only result code 19 replaces them.
     */
    public String cityName = "";
    public String cityCode = "86";
    /**
     * emailMode picks the validation path in getValidcode and decides whether a country code is
     * sent with the request; switchToEmailMode sets it to true at start-up.
     */
    boolean emailMode = true;
     /**
      * Holds the phone number between launching Test1Activity and the result code 100 that sends a
      * code to it; it stays empty until the phone path has run once.
      */
     private String pendingAccount = "";
    ImageView captchaImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ForgetPwdPresenter(this);
        binding = DataBindingUtil.setContentView(ForgetPwdActivity.this, R.layout.forget_pwd);
        getBinding().setViewModel(getViewModel());
        captchaImage = (ImageView) findViewById(R.id.imagecode);
        setTitle(R.string.title_forget_pwd);


        findViewById(R.id.phone_registered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailMode = false;
                findViewById(R.id.login_select_view).setVisibility(View.VISIBLE);
                getBinding().accountInput.setHint(R.string.ssdk_sms_input_phone_hint);
                getBinding().phoneTab.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().phoneLayout.setVisibility(View.VISIBLE);
                getBinding().emailTab.setTextColor(getResources().getColor(R.color.text_color));
                getBinding().emailLayout.setVisibility(View.GONE);
                // The captcha row appears on the phone tab only after CaptchaLoadTask has
                // delivered an image; switchToEmailMode hides it again.
                if (captchaLoaded) {
                    findViewById(R.id.sdfdsfvciser).setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.mail__registered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToEmailMode();
            }
        });
        // Called once here so the screen opens on the email tab with the phone-only views hidden.
        switchToEmailMode();
        findViewById(R.id.shuaxinicon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aString = getBinding().accountInput.getText().toString();
                ((EditText)findViewById(R.id.messcode)).setText("");
                // A new captcha is requested only when the account text and cityCode both pass
                // isUsableString; otherwise the click does nothing.
                if (CommonUtils.isUsableString(aString) && CommonUtils.isUsableString(aString) && CommonUtils.isUsableString(cityCode)) {
                    String httpUrl = "https://www.service.example/auth/getPicBeforeSendMessage?account=" + aString + "&countryCode=" + cityCode;
                    new CaptchaLoadTask(ForgetPwdActivity.this, httpUrl).execute();
                }
            }
        });
    }

    /*
    *  切换验证
    * */
    public final void switchToEmailMode() {

        emailMode = true;
        findViewById(R.id.login_select_view).setVisibility(View.GONE);
        getBinding().accountInput.setHint(R.string.emauinputilaaaaaaaddress);
        getBinding().phoneTab.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().phoneLayout.setVisibility(View.GONE);
        getBinding().emailTab.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().emailLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.sdfdsfvciser).setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForgetPwdActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 19 carries the chosen country in the name and code extras and updates the
        // label. For example, name Spain with code 34 reads "Spain( 0034 )".
        if (resultCode == 19) {
            cityName = data.getStringExtra("name");
            cityCode = data.getStringExtra("code");
            TextView cityView = (TextView) findViewById(R.id.city_code);
            cityView.setText(cityName + "( 00" + cityCode + " )");
        } else if (resultCode == 100) {
            this.sendValidCode(pendingAccount);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPwdActivity");
        MobclickAgent.onPause(this);
    }

    public void onSelectCode(View view) {
        // Request code 32 is passed, but onActivityResult dispatches on the result code, not the
        // request code.
        startActivityForResult(new Intent(this, AreacodeActivity.class), 32);
    }

    boolean captchaLoaded = false;

    public void getValidcode(View view) {

        // The input is trimmed before the CommonUtils conversion, so surrounding spaces reach
        // neither validation nor the server.
        String phoneNum = CommonUtils.toLowerCaseString(getBinding().accountInput.getText().toString().trim());
        if (emailMode) {
            if (!EmailValidator.isValidEmail(phoneNum)) {
                ToastUtils.showLongToast(getString(R.string.tip_invalid_account));
                return;
            }
            sendValidCode(phoneNum);
        } else {
            // In phone mode, an unusable country code or number ends the click silently, with no
            // message.
            if (!(CommonUtils.isUsableString(cityCode) && CommonUtils.isUsableString(phoneNum)))
                return;
            Intent intent = new Intent(ForgetPwdActivity.this, Test1Activity.class);
            // pendingAccount must be set before Test1Activity starts, because the number is read
            // back from it when that activity returns result code 100.
            pendingAccount = phoneNum;
            intent.putExtra("phone", phoneNum);
            intent.putExtra("city_code", cityCode);
            startActivityForResult(intent, 23);
        }
    }

    private void sendValidCode(String phoneNum) {

        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // code stays empty in email mode, so only phone requests carry the country code.
                // The account comes from the parameter set on the task below, not from the input
                // field.
                String code = "";
                if (!emailMode) {
                    code = cityCode;
                }
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).sendPhoneVerifyCode(getParam("account").toString(), code));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                // On success, the account, cityCode and the mode as "true" or "false" go to
                // ForgetPwdValidationActivity; cityCode is included even in email mode.
                if (result.success) {
                    Map<String, Serializable> params = new HashMap<>();
                    params.put("account", (String) this.getParam("account"));
                    params.put("city_code", cityCode);
                    params.put("ifemail", emailMode + "");
                    startActivityWithParams(ForgetPwdValidationActivity.class, params);
                } else {
                    // For this message code, token holds a date-time that is appended to the
                    // dialog text. If it formats to nothing, the server's message is shown.
                    if (result.message.toString().equals("0001014")) {
                        String time = CommonUtils.formatFullDateTime(result.token.toString());
                        if (CommonUtils.isUsableString(time)) {
                            // Appends the formatted time to the refusal text and shows it in a
                            // dialog that cannot be closed by touching outside. The cancel view is
                            // hidden, and the confirm view dismisses the dialog.
                            String message = ForgetPwdActivity.this.getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill) + " " + time;
                            AlertDialog dialog = new AlertDialog.Builder(ForgetPwdActivity.this, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                            ((TextView) window.findViewById(R.id.queren))
                                    .setTextColor(ForgetPwdActivity.this.getResources().getColor(R.color.text_color));
                            window.findViewById(R.id.queren)
                                    .setOnClickListener(new DismissDialogListener(ForgetPwdActivity.this, dialog));
                        } else {
                            showToast(result.data.toString());
                        }
                    } else {
                        // Other failures show result.data, not result.message, which holds the
                        // code checked above.
                        showToast(result.data.toString());
                    }

                }
            }
        }.setParam("account", phoneNum).execute();
    }
}
