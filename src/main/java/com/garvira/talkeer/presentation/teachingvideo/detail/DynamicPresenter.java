package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicActivity;

/**
 * Holds the activity so the like, unlike and delete tasks can edit its dynamics list and adapter.
 */
public final class DynamicPresenter extends ActivityPresenter {
    public DynamicActivity activity;

    public DynamicPresenter(DynamicActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
