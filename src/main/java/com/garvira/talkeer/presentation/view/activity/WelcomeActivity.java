package com.garvira.talkeer.presentation.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.WelcomeBinding;
import com.garvira.talkeer.presentation.login.ThirdPartyLoginPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.misc.RegisteredActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristHomeListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The launcher screen. With a stored login it goes straight to MainActivity. Otherwise it offers
 * login, registration, third-party login, the tourist mode and the language switch.
 */
public class WelcomeActivity extends TalkeerBaseActivity<ThirdPartyLoginPresenter, WelcomeBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
            startActivity(new Intent(this, MainActivity.class).putExtra("type", "WelcomeActivity"));
            finish();
            return;
        }
        viewModel = new ThirdPartyLoginPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.welcome);
        getBinding().setViewModel(getViewModel());

        // welcomLogin is the Chinese toggle and welcomReg the English one. Without a stored
        // language the layout defaults stay.
        String language = PrefStore.open(null).get("language", "").toString();
        if (language.equals("zh")) {
            getBinding().welcomLogin.setTextColor(getResources().getColor(R.color.white));
            getBinding().welcomLogin.setBackgroundResource(R.drawable.transparent_rounded_blue_on);
            getBinding().welcomReg.setTextColor(getResources().getColor(R.color.text_color));
            getBinding().welcomReg.setBackgroundResource(R.drawable.transparent_rounded_blue_off);
        } else if (language.equals("en")) {
            getBinding().welcomLogin.setTextColor(getResources().getColor(R.color.text_color));
            getBinding().welcomLogin.setBackgroundResource(R.drawable.transparent_rounded_blue_off);
            getBinding().welcomReg.setTextColor(getResources().getColor(R.color.white));
            getBinding().welcomReg.setBackgroundResource(R.drawable.transparent_rounded_blue_on);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the offline banner of TalkeerBaseActivity hidden on this screen.
        TalkeerBaseActivity.currentActivityName = "WelcomeActivity";
        MobclickAgent.onPageStart("WelcomeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        TalkeerBaseActivity.currentActivityName = "";
        MobclickAgent.onPageEnd("WelcomeActivity");
    }

    public void onLoginClick(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void onRegClick(View view) {
        startActivity(new Intent(this, RegisteredActivity.class));
    }

    public void onLoginTour(View view) {
        startActivity(new Intent(this, TouristHomeListActivity.class));
    }

    public void onRegChinese(View view) {
        changeLanguage("zh");
    }

    public void onRegEnglish(View view) {
        changeLanguage("en");
    }

    /**
     * Saves the language AppUtils returns and restarts this screen in a cleared task so the new
     * language applies.
     */
    private void changeLanguage(String language) {
        PrefStore.open(null).put("language", AppUtils.setLanguage(language));
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    public void WechatLogin(View view) {
        getViewModel().startPlatformLogin(Wechat.NAME);
    }

    public void QQLogin(View view) {
        getViewModel().startPlatformLogin(QQ.NAME);
    }

    public void FaceBookLogin(View view) {
        getViewModel().startPlatformLogin(Facebook.NAME);
    }

    public void GoogleLogin(View view) {
        getViewModel().startPlatformLogin(GooglePlus.NAME);
    }
}
