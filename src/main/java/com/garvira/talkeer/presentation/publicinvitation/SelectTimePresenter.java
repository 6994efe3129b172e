package com.garvira.talkeer.presentation.publicinvitation;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SelectTimeTabActivity;

/**
 * Presenter for the time-selection screen. It fills the day columns through SelectTimePresenter$1.
 */
public final class SelectTimePresenter extends ActivityPresenter {
    public SelectTimeTabActivity activity;

    public SelectTimePresenter(SelectTimeTabActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
