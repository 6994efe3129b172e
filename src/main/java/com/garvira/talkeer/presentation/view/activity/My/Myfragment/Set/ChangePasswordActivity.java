/*
 * Changes the login password from three fields: the current password, the new one and a repeat of
 * the new one. onCreate builds the ChangePasswordPresenter, binds it to the layout and sets hints
 * and fonts. onSetPwd takes a View, as a click handler would; it checks the fields locally and
 * only then calls updatePassword inside an RxTask. Success shows a toast and closes the screen,
 * while failure shows a one-button dialog with the server's message, which the presenter's
 * DismissDialogListener closes.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.PublishFormBinding;
import com.garvira.talkeer.presentation.settings.ChangePasswordPresenter;
import com.garvira.talkeer.presentation.settings.ChangePasswordPresenter.DismissDialogListener;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class ChangePasswordActivity extends TalkeerBaseActivity<ChangePasswordPresenter, PublishFormBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding because setModel below is handed
        // getViewModel().
        viewModel = new ChangePasswordPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        getBinding().setModel(getViewModel());

        setTitle(R.string.Changetheloginpassword);
        CommonUtils.setHintWithSize(getBinding().tagEdit, getString(R.string.Enterloginpassword));
        CommonUtils.setHintWithSize(getBinding().nameEdit, getString(R.string.Pleaseenteranewpassword));
        CommonUtils.setHintWithSize(getBinding().contentEdit, getString(R.string.Confirmyournewpassword));
        getBinding().tagEdit.setTypeface(Typeface.SANS_SERIF);
        getBinding().nameEdit.setTypeface(Typeface.SANS_SERIF);
        getBinding().contentEdit.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChangePasswordActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChangePasswordActivity"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    public void onSetPwd(View v) {
        // Going by the hints, tagEdit holds the current password, nameEdit the new one and
        // contentEdit the repeat. All three are trimmed, so surrounding spaces are neither checked
        // nor sent.
        final String oldPwd = getBinding().tagEdit.getText().toString().trim();
        String pwd = getBinding().nameEdit.getText().toString().trim();
        final String newPwd = getBinding().contentEdit.getText().toString().trim();

        // Checks run in this order and stop at the first failure, each with its own toast.
        // Example: new "abcdefg" with repeat "abc" fails the length test (3 is not above 5) before
        // the match test is reached, while "abc123" in both fields passes both.
        if(!CommonUtils.isUsableString(oldPwd)){
            ToastUtils.showToastFromResource(R.string.Enterloginpassword);
            return;
        }
        if(!CommonUtils.isUsableString(pwd)) {
            ToastUtils.showToastFromResource(R.string.Pleaseenteranewpassword);
            return;
        }
        if(!CommonUtils.isUsableString(newPwd)) {
            ToastUtils.showToastFromResource(R.string.Confirmyournewpassword);
            return;
        }
        // Only the repeat is measured, but the next check demands it equal the new field, so both
        // end up at least six characters long.
        if (newPwd.length() <= 5) {
            ToastUtils.showToastFromResource(R.string.tip_set_pwd);
            return;
        }

        if (!pwd.equals(newPwd)) {
            ToastUtils.showToastFromResource(R.string.hetwopasswordsdonotmatch);
            return;
        }


        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Only the repeat is sent as the new password, and by now it equals nameEdit. The
                // Result is passed on to onResult.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updatePassword(oldPwd, newPwd));
            }

            @Override
            public void onResult(Object resObj) {
                Result result = (Result) resObj;
                if (result.success) {
                    ToastUtils.showToastFromResource(R.string.Modifythesuccess);
                    ChangePasswordActivity.this.finish();
                } else {
                    ChangePasswordPresenter presenter = getViewModel();
                    String message = result.data.toString();
                    AlertDialog dialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
                    // The dialog cannot be dismissed by tapping outside it, so its single button
                    // is the only way out.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // The custom layout is put on the window after show(), because AlertDialog
                    // installs its own content when first shown and would replace a layout set
                    // earlier. The cancel button is then hidden so that one acknowledge button
                    // remains.
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    ((TextView) window.findViewById(R.id.queren)).setTextColor(presenter.activity.getResources().getColor(R.color.text_color));
                    window.findViewById(R.id.queren).setOnClickListener(new DismissDialogListener(presenter, dialog));
                }
            }
        }.execute();

    }
}
