package com.garvira.talkeer.presentation.settings;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyEmailActivity;

/**
 * Presenter for the modify-email screen. It holds the activity with its concrete type.
 */
public final class ModifyEmailPresenter extends ActivityPresenter {
    public ModifyEmailActivity activity;

    public ModifyEmailPresenter(ModifyEmailActivity activity) {
        super(activity);
        this.activity = activity;
    }


}
