package com.garvira.talkeer.presentation.settings;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;

/**
 * Presenter for the settings screen. Logout runs through SetPresenter$1.
 */
public final class SetPresenter extends ActivityPresenter {
    public SetActivity activity;

    public SetPresenter(SetActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void logout() {
        new SetPresenter$1(this).execute();
    }
}
