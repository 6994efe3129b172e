/*
 * Holds the UserTableActivity and the state that the booking loaders write into it for that
 * screen. isAndroid and teachingState keep their defaults until TeachingStateLoader succeeds.
 */
package com.garvira.talkeer.presentation.booking;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;

import org.json.JSONArray;

public final class UserTablePresenter extends ActivityPresenter {

    public UserTablePresenter(UserTableActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public UserTableActivity activity;

    public boolean isAndroid = true;
    public JSONArray timetableJson = new JSONArray();
    public JSONArray appointments = new JSONArray();

    public String teachingState = "";

}
