package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.LoginPresenter;

public abstract class LoginBinding extends ViewDataBinding {
    public final TextView cityCodeText;
    public final ImageView mailTabIndicator;
    public final ImageView phoneTabIndicator;
    public final Button loginButton;
    public final ImageView guestLogin;
    public final TextView fisheText;
    public final EditText passwordEdit;
    public final EditText accountEdit;
    public final LinearLayout selectCodeLayout;
    public final TextView forgetPwdLayout;
    public final TextView mailTabText;
    public final TextView phoneTabText;
    public final LinearLayout rootLayout;
    public final ListView emailSuggestionList;
    public final TextView googleNickname;
    public final TextView weiboNickname;
    public final TextView twitterNickname;
    public final TextView facebookNickname;
    public final TextView qqNickname;
    public final TextView wechatNickname;
    public final TextView chineseButton;
    public final TextView englishButton;
    protected LoginPresenter presenter;

    protected LoginBinding(DataBindingComponent _bindingComponent, View _root, TextView cityCodeText, ImageView mailTabIndicator, ImageView phoneTabIndicator, Button loginButton, ImageView guestLogin, TextView fisheText, EditText passwordEdit, EditText accountEdit, LinearLayout selectCodeLayout, TextView forgetPwdLayout, TextView mailTabText, TextView phoneTabText, LinearLayout rootLayout, ListView emailSuggestionList, TextView googleNickname, TextView weiboNickname, TextView twitterNickname, TextView facebookNickname, TextView qqNickname, TextView wechatNickname, TextView chineseButton, TextView englishButton) {
        super(_bindingComponent, _root, 0);
        this.cityCodeText = cityCodeText;
        this.mailTabIndicator = mailTabIndicator;
        this.phoneTabIndicator = phoneTabIndicator;
        this.loginButton = loginButton;
        this.guestLogin = guestLogin;
        this.fisheText = fisheText;
        this.passwordEdit = passwordEdit;
        this.accountEdit = accountEdit;
        this.selectCodeLayout = selectCodeLayout;
        this.forgetPwdLayout = forgetPwdLayout;
        this.mailTabText = mailTabText;
        this.phoneTabText = phoneTabText;
        this.rootLayout = rootLayout;
        this.emailSuggestionList = emailSuggestionList;
        this.googleNickname = googleNickname;
        this.weiboNickname = weiboNickname;
        this.twitterNickname = twitterNickname;
        this.facebookNickname = facebookNickname;
        this.qqNickname = qqNickname;
        this.wechatNickname = wechatNickname;
        this.chineseButton = chineseButton;
        this.englishButton = englishButton;
    }

    public abstract void setViewModel(LoginPresenter presenter);
}
