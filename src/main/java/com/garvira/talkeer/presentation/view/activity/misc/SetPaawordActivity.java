/*
 * Collects a password and forwards it, together with the account, verification code and city code
 * received as extras, to RegUserInfoActivity. A password that fails the EmailValidator check
 * brings up a one-button custom alert instead. An empty field shows a toast. The title-bar image
 * opens STFeedBookActivity.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SetPasswordBindingBase;
import com.garvira.talkeer.presentation.login.SetPasswordPresenter;
import com.garvira.talkeer.presentation.login.DialogDismissListener;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SetPaawordActivity extends TalkeerBaseActivity<SetPasswordPresenter, SetPasswordBindingBase> {

    String cityCode = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SetPasswordPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.set_paaword);
        getBinding().setPresenter(getViewModel());
        setTitle(R.string.PasswordSettings);

        String phone = getIntent().getStringExtra("phone");
        String email = getIntent().getStringExtra("email");
        String code = getIntent().getStringExtra("code");
        cityCode = getIntent().getStringExtra("city_code");
        // The presenter's confirmPassword and password fields hold the verification code and the
        // account (the email when present, otherwise the phone). onNext reads them back under the
        // "code" and "account" keys.
        getViewModel().confirmPassword = code;
        // TextUtils.isEmpty treats null and "" alike, so a missing email extra falls back to the
        // phone extra.
        if (TextUtils.isEmpty(email)) {
            getViewModel().password = phone;
        } else {
            getViewModel().password = email;
        }

        // The title image view is looked up three times by id to make it visible, give it its icon
        // and wire it to open STFeedBookActivity.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.facebbok);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetPaawordActivity.this, STFeedBookActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SetPaawordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetPaawordActivity");
        MobclickAgent.onPause(this);
    }

    public void onNext(View view) {
        String pwd = getBinding().passwordEdit.getText().toString();
        if (StringUtil.isUsableString(pwd)) {
            // Only input accepted by EmailValidator.isValid goes on to the next screen. Anything
            // else shows the alert and returns.
            if (!EmailValidator.isValid(pwd)) {
                SetPasswordPresenter presenter = getViewModel();
                String message = getString(R.string.dsddtip_invdsalid_update_title);
                // Tapping outside does not close this dialog. The confirm button is given the
                // presenter and the dialog through DialogDismissListener.
                AlertDialog dialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                // The custom layout is set after show() because an AlertDialog installs its own
                // content when first shown, which would replace a layout set earlier.
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                // With the cancel button hidden, only the confirm button, labelled Knowthe,
                // remains.
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                ((TextView) window.findViewById(R.id.queren))
                        .setTextColor(presenter.activity.getResources().getColor(R.color.text_color));
                window.findViewById(R.id.queren).setOnClickListener(new DialogDismissListener(presenter, dialog));
                return;
            }
            getViewModel().code = pwd;
            // The map carries the account, verification code, city code and the typed password
            // under the keys RegUserInfoActivity is started with.
            Map<String, Serializable> map = new HashMap<>();
            map.put("account", getViewModel().password);
            map.put("code", getViewModel().confirmPassword);
            map.put("city_code",cityCode);
            map.put("pwd", pwd);
            startActivityWithParams(RegUserInfoActivity.class, map);
        } else {
            showToastResource(R.string.Pleaseenteryoupassword);
        }
    }
}
