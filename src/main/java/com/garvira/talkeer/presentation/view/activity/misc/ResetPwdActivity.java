/*
 * Screen where a user sets a new password after a verification step. The account and verification
 * code arrive as intent extras and are stored on the presenter, and the city code is stored on the
 * activity. The button handler modifyPwd checks both fields locally, then runs an RxTask. The
 * task's work step calls MemberInteractor.resetPassword and hands back either null or an error
 * message. onResult then either opens a fresh login screen or shows an alert dialog. Analytics
 * page tracking is paired across onResume and onPause.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ResetPasswordBindingBase;
import com.garvira.talkeer.presentation.login.ResetPwdPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class ResetPwdActivity extends TalkeerBaseActivity<ResetPwdPresenter, ResetPasswordBindingBase> {

    /**
     * The work step reads this as presenter.resetPwdActivity.cityCode. It starts as "" but is
     * replaced in onCreate by the "city_code" extra, which is null when that extra is absent.
     */
    public String cityCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding, so setPresenter below gets a non-null
        // object. Its phone and code fields are filled before any click can reach modifyPwd.
        viewModel = new ResetPwdPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.reset_pwd);
        getBinding().setPresenter(getViewModel());
        getViewModel().phone = getIntent().getStringExtra("account");
        getViewModel().code = getIntent().getStringExtra("code");
        getBinding().newPasswordEdit.setTypeface(Typeface.SANS_SERIF);
        cityCode = getIntent().getStringExtra("city_code");
        getBinding().oldPasswordEdit.setTypeface(Typeface.SANS_SERIF);
        setTitle(R.string.title_modify_pwd);
    }

    public void modifyPwd(View view) {
        String newPwd = getBinding().newPasswordEdit.getText().toString();
        // The second field, bound as oldPasswordEdit, serves as the confirmation entry and must
        // equal the first.
        String confirmPwd = getBinding().oldPasswordEdit.getText().toString();
        if (StringUtil.isUsableString(newPwd)) {
            if (StringUtil.isUsableString(confirmPwd)) {
                if (newPwd.equals(confirmPwd)) {
                    // At least six characters are required: "abc12" (length 5) shows the
                    // tip_set_pwd toast, while "abc123" (length 6) starts the reset.
                    if (newPwd.length() > 5) {
                        // Both passwords are passed as task params and read back in work, which
                        // compares them again before the network call. Whatever work emits through
                        // subscriber.onNext is what onResult receives.
                        new RxTask() {
                            @Override
                            public final void onResult(Object o) {
                                String errorMsg = (String) o;
                                // Null means the reset succeeded. NEW_TASK with CLEAR_TASK starts
                                // login in a new task and removes this screen and everything
                                // beneath it from the back stack.
                                if (errorMsg == null) {
                                    Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    showAlertDialog(errorMsg);
                                }
                            }

                            @Override
                            public final void work(Subscriber subscriber) throws Throwable {
                                ResetPwdPresenter presenter = getViewModel();
                                String pwd = (String) getParam("pwd");
                                String confirmPwd = (String) getParam("confirmPwd");
                                String errorMsg = null;
                                if (!pwd.equals(confirmPwd)) {
                                    errorMsg = presenter.resetPwdActivity.getString(R.string.tip_invalid_confirm_pwd);
                                } else {
                                    Result data = SingletonCache.getInstance(MemberInteractor.class).resetPassword(presenter.phone, pwd, presenter.code,presenter.resetPwdActivity.cityCode);
                                    // On failure, the string form of the server payload becomes
                                    // the message shown in the alert.
                                    if (!data.success) errorMsg = data.data.toString();
                                }
                                subscriber.onNext(errorMsg);
                            }
                        }.setParam("pwd", newPwd).setParam("confirmPwd", confirmPwd).execute();
                    } else {
                        ToastUtils.showLongToastFromResource(R.string.tip_set_pwd);
                    }
                } else {
                    ToastUtils.showLongToastFromResource(R.string.hetwopasswordsdonotmatch);
                }
            } else {
                ToastUtils.showLongToastFromResource(R.string.Inputyouroginpassword);
            }
        } else {
            // An empty new password and an empty confirmation show the same prompt.
            ToastUtils.showLongToastFromResource(R.string.Inputyouroginpassword);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResetPwdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPwdActivity");
        MobclickAgent.onPause(this);
    }
}
