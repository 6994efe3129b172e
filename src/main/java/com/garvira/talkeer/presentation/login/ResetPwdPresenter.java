/*
 * Presenter for ResetPwdActivity that keeps the activity in resetPwdActivity next to the public
 * phone and code strings; beyond the ActivityPresenter constructor call it holds no logic.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.ResetPwdActivity;

/**
 * @call 重置密码的业务逻辑类
 */
public final class ResetPwdPresenter extends ActivityPresenter {

    // 定义一个ResetPwdActivity类型的activity44
    public ResetPwdActivity resetPwdActivity;

    /**
     * 传入的ResetPwdActivity类型的变量
     */
    public ResetPwdPresenter(ResetPwdActivity activity) {
        super(activity);
        this.resetPwdActivity = activity;
    }

    /**
     * 密码重置过程中需要用到的变量
     */
    public String phone;
    public String code;
}
