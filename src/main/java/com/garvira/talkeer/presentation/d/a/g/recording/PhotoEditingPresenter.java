/*
 * Holds the photo-editing screen, which UploadResultParams and PhotoSubmitTask read and then
 * close.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoEditingActivity;

public final class PhotoEditingPresenter extends ActivityPresenter {
    public PhotoEditingActivity activity;

    public PhotoEditingPresenter(PhotoEditingActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
