/*
 * Presenter for the modify phone screen; it only keeps the activity it was created with.
 */
package com.garvira.talkeer.presentation.settings;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyPhoneActivity;

public final class ModifyPhonePresenter extends ActivityPresenter {
    public ModifyPhoneActivity activity;

    public ModifyPhonePresenter(ModifyPhoneActivity activity) {
        super(activity);
        this.activity = activity;
    }


}
