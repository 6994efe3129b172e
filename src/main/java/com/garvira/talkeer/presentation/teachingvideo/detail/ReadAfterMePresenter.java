/*
 * Gives ActivityPresenter the ReadAfterMeActivity and keeps it as a typed public field; the class
 * defines nothing beyond that constructor.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadAfterMeActivity;

public final class ReadAfterMePresenter extends ActivityPresenter {
    public ReadAfterMeActivity activity;
    
    public ReadAfterMePresenter(ReadAfterMeActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
