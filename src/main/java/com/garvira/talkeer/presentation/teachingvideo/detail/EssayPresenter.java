/*
 * Keeps a typed public reference to Send_Essay_Activity alongside the ActivityPresenter base; no
 * requests or behaviour are added here.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;

public final class EssayPresenter extends ActivityPresenter {
    public Send_Essay_Activity activity;
    
    public EssayPresenter(Send_Essay_Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
