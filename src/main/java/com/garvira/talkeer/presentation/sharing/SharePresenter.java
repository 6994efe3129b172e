/*
 * Holds the state that the sharing tasks fill in for the sharing-channels screen: two availability
 * flags, the share payload JSON, and the activity whose progress indicator the load tasks dismiss.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.shares.SharingChannelsActivity;

public final class SharePresenter extends ActivityPresenter {

    public SharingChannelsActivity activity;
    public boolean hasTeaching = false;
    public boolean hasFollowing = false;
    /**
     * Stays null until one of the load share tasks parses a payload.
     */
    public String shareJson;

    public SharePresenter(SharingChannelsActivity activity) {
        super(activity);
        this.activity = activity;

    }
}
