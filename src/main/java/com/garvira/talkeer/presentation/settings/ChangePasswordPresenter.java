package com.garvira.talkeer.presentation.settings;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ChangePasswordActivity;

/**
 * Presenter for the change-password screen. It keeps the activity typed as ChangePasswordActivity
 * so callers can use it without a cast.
 */
public final class ChangePasswordPresenter extends ActivityPresenter {
    public ChangePasswordActivity activity;

    public ChangePasswordPresenter(ChangePasswordActivity activity) {
        super(activity);
        this.activity = activity;
    }


}
