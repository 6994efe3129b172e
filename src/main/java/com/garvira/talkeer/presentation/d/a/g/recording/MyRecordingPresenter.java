/*
 * Holds the recording screen so that SaveRecordingTask can finish it after a save.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.MyRecordingActivity;

public final class MyRecordingPresenter extends ActivityPresenter {
    public MyRecordingActivity activity;

    public MyRecordingPresenter(MyRecordingActivity activity) {
    	super(activity);
        this.activity = activity;
    }
}
