package com.garvira.talkeer.presentation.settings;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;

/**
 * Presenter for the single-photo screen. The photo it acts on is picked through position.
 */
public final class PhotoPresenter extends ActivityPresenter {
    public PhotoActivity activity;
    /**
     * Index into PhotoAlbumFragment.photoList for the photo on show. It must be set before the
     * delete handler reads it.
     */
    public int position;

    public PhotoPresenter(PhotoActivity activity) {
        super(activity);
        this.activity = activity;
    }


}
