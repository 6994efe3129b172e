package com.garvira.talkeer.presentation.d.a.match;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.match.JoinMatchActivity;

/**
 * Keeps a typed reference to the join screen for JoinMatchViewModel1 to JoinMatchViewModel4.
 */
public final class JoinMatchViewModel extends ActivityPresenter {
    public JoinMatchActivity activity;
    
    public JoinMatchViewModel(JoinMatchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Submits the recorded entry for the contest: its id, the uploaded file and the length in
     * seconds.
     */
    public final void addMyMatch(String matchId, String uri, String seconds) {
        new JoinMatchViewModel1(this, matchId, uri, seconds).execute();
    }
}
