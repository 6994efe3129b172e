/*
 * Hands the comment-creation activity to the ActivityPresenter base and keeps it as a typed public
 * field; no behaviour is added here.
 */
package com.garvira.talkeer.presentation.presenter.dynamic.comment;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeCommtesActivity;

public final class CreateReadMeCommtesPresenter extends ActivityPresenter {
    public CreateReadMeCommtesActivity activity;
    
    public CreateReadMeCommtesPresenter(CreateReadMeCommtesActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
