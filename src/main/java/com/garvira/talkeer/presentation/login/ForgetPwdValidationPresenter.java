/*
 * Holds state for the forgot-password validation screen: the activity, a bindable string field and
 * a code string. It adds no behavior beyond the base presenter's constructor.
 */
package com.garvira.talkeer.presentation.login;

import android.databinding.ObservableField;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.ForgetPwdValidationActivity;

public final class ForgetPwdValidationPresenter extends ActivityPresenter {
    public final ObservableField<String> observableValue = new ObservableField<String>();
    public ForgetPwdValidationActivity activity;
    public String code;

    public ForgetPwdValidationPresenter(ForgetPwdValidationActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
