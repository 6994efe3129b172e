/*
 * Passes the SendDynamincRecording activity to ActivityPresenter and also keeps it, with its own
 * type, in the public view field.
 */
package com.garvira.talkeer.presentation.chat;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamincRecording;

public final class DynamicRecordingPresenter extends ActivityPresenter
{
    public SendDynamincRecording view;

    public DynamicRecordingPresenter(SendDynamincRecording activity)
    {
        super(activity);
        view = activity;
    }
}
