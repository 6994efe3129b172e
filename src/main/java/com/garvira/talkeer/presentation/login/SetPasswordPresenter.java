/*
 * Presenter for SetPaawordActivity that passes the activity to ActivityPresenter, keeps it in
 * setPasswordActivity, and exposes code, password and confirmPassword as plain public fields; it
 * holds no logic of its own.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.SetPaawordActivity;

/**
 * @call 为登录设置密码的业务逻辑类
 */
public final class SetPasswordPresenter extends ActivityPresenter {

    // 定义一个SetPaawordActivity类型的activity45
    public SetPaawordActivity setPasswordActivity;

    /**
     * 传入的SetPaawordActivity类型的变量
     */
    public SetPasswordPresenter(SetPaawordActivity activity) {
        super(activity);
        this.setPasswordActivity = activity;
    }

    /**
     * 设置密码过程中需要用到的变量
     */
    public String code;
    public String password;
    public String confirmPassword;
}
