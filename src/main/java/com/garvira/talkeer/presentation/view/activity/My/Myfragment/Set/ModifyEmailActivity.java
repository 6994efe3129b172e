/*
 * Lets the user change the account email in two steps. onGetCode checks the new address and the
 * login password on the device, then asks the member service to validate them off the main thread.
 * On success it starts a 60-second countdown that locks the code button. onRegClick then sends the
 * typed verification code to updateEmail and closes the screen on success. Both requests turn
 * their Result into a string that is null on success and holds the server's message on failure, so
 * the result handlers only test for null.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ModifyEmailBaseBinding;
import com.garvira.talkeer.presentation.settings.ModifyEmailPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.MaskTransformation;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class ModifyEmailActivity extends
        TalkeerBaseActivity<ModifyEmailPresenter,ModifyEmailBaseBinding> {
    /**
     * Runs 60 seconds in 1-second ticks. Integer division drops the fraction, so 42500 ms left
     * shows 42 followed by the seconds suffix. onFinish makes the button clickable again, with the
     * resend label and the active background.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onFinish() {
            getBinding().getCodeButton.setText(R.string.resend);
            getBinding().getCodeButton
                    .setBackgroundResource(R.drawable.yellow_btn_bg);
            getBinding().getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, which keeps the button locked for the whole
            // run.
            getBinding().getCodeButton.setClickable(false);
            getBinding().getCodeButton
                    .setBackgroundResource(R.drawable.yellow_btn_off);
            getBinding().getCodeButton
                    .setText(millisUntilFinished / 1000 + getString(R.string.second));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 友盟数据统计短代码
        MobclickAgent.onPageStart("ModifyEmailActivity"); // （仅有Activity的应用中SDK自动调用不需要单独写）保证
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
        MobclickAgent.onPageEnd("ModifyEmailActivity"); // 保证 onPageEnd 在onPause
        // 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this); // 友盟定位统计的接口
    }

    @Override
    public void onDestroy() {
        // Cancelling before teardown stops further ticks from writing to the binding after the
        // screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the binding is created, because the line after next
        // hands it to the binding as its data variable.
        viewModel=new ModifyEmailPresenter(this);
        // DataBindingUtil inflates the layout, sets it as the content view and returns the binding
        // used by every getBinding() call.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_modify_email);
        getBinding().setData(getViewModel());
        setTitle(R.string.modifyemail);
        CommonUtils.setHintWithSize(getBinding().emailEdit, getString(R.string.ThenewEmailaddress));
        CommonUtils.setHintWithSize(getBinding().passwordEdit, getString(R.string.Enterloginpassword));
        CommonUtils.setHintWithSize(getBinding().codeEdit, getString(R.string.inputvalidationcode));
        getBinding().emailEdit.setTypeface(Typeface.SANS_SERIF);
        getBinding().passwordEdit.setTypeface(Typeface.SANS_SERIF);
        getBinding().codeEdit.setTypeface(Typeface.SANS_SERIF);
        // The help link opens inside WebViewActivity, which receives the page address through the
        // "url" extra.
        findViewById(R.id.Notreceivedthemail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ModifyEmailActivity.this, WebViewActivity.class);
                it.putExtra("url", "http://www.help.example/static/help/idx_not_recieve_email.en.html");
                startActivity(it);
            }
        });
        // A TransformationMethod changes only how the field is drawn, so onGetCode still reads the
        // text as typed.
        getBinding().emailEdit.setTransformationMethod(new MaskTransformation());
    }



    /**
     * Second step, wired as a click handler through its View parameter. It checks only that the
     * code is usable; it does not check whether onGetCode has already succeeded.
     */
    public void onRegClick(View v) {
        final String code = getBinding().codeEdit.getText().toString().trim();

        if (CommonUtils.isUsableString(code)) {
            new RxTask() {
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).updateEmail(code);
                    // Success becomes null and failure becomes the server's text, so onResult
                    // branches on null alone.
                    subscriber.onNext(result.success ? null : result.data.toString());
                }

                @Override
                public void onResult(Object data) {
                    String message = (String) data;
                    if (message != null) {
                        // Failures here go through the presenter's dialog rather than
                        // showErrorDialog.
                        getViewModel().showaDialogs(message);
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
     * First step. The email is trimmed and passed through CommonUtils.toLowerCaseString before any
     * check. The checks run in order (empty, format, empty password), and the first one that fails
     * shows its message in showErrorDialog without sending anything over the network.
     */
    public void onGetCode(View v) {
        final String email = CommonUtils.toLowerCaseString(getBinding().emailEdit.getText().toString().trim());
        final String password = getBinding().passwordEdit.getText().toString().trim();

        if (CommonUtils.isUsableString(email)) {
            if (EmailValidator.isValidEmail(email)) {
                if (CommonUtils.isUsableString(password)) {
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            MemberInteractor memberInteractor = SingletonCache
                                    .getInstance(MemberInteractor.class);
                            Result result = MemberInteractor.validateEmail(email, password);
                            subscriber
                                    .onNext(result.success ? null : result.data.toString());
                        }

                        @Override
                        public void onResult(Object data) {
                            String message = (String) data;
                            if (message != null) {
                                showErrorDialog(message);
                            } else {
                                // The countdown starts only after the server accepts the address
                                // and password, so the button is locked only once a code has
                                // actually been requested.
                                countDownTimer.start();
                            }
                        }
                    }.execute();
                } else {
                    showErrorDialog(getString(R.string.Passwordcannotbeempty));
                }
            } else {
                showErrorDialog(getString(R.string.tip_invalid_account));
            }
        } else {
            showErrorDialog(getString(R.string.toast_email_cannot_be_empty));
        }
    }

    /**
     * Builds a one-button notice dialog from a custom layout. Touching outside does not close it.
     * The cancel button is hidden and the confirm button is relabelled and set to dismiss.
     */
    public final void showErrorDialog(String msg){
        final AlertDialog alertDialog = new AlertDialog.Builder(ModifyEmailActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        if (!alertDialog.isShowing())
            alertDialog.show();
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout on first show, which would overwrite an earlier setContentView.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }
}
