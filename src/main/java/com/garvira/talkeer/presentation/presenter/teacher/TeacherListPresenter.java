package com.garvira.talkeer.presentation.presenter.teacher;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity;

/**
 * Presenter for the teacher list. It keeps the activity and a selected position.
 */
public final class TeacherListPresenter extends ActivityPresenter
{
    public TeacherListActivity activity;
    public int selectedPosition;

    public TeacherListPresenter(TeacherListActivity activity)
    {
        super(activity);
        // Starts at -1, which is not a valid list index.
        selectedPosition = -1;
        this.activity = activity;
    }
}
