/*
 * Holds the video screen so that SaveThumbnailTask can finish it after saving the thumbnail.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.MyVideoActivity;

public final class MyVideoPresenter extends ActivityPresenter {
    public MyVideoActivity activity;

    public MyVideoPresenter(MyVideoActivity activity) {
    	super(activity);
        this.activity = activity;
    }
}
