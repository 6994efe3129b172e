/*
 * Passes the ScreeningTeacherActivity to ActivityPresenter and keeps it in a public field with its
 * own type.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningTeacherActivity;

public final class ScreeningTeacherPresenter extends ActivityPresenter
{
    public ScreeningTeacherActivity activity;

    public ScreeningTeacherPresenter(ScreeningTeacherActivity activity)
    {
        super(activity);
        this.activity = activity;
    }
}
