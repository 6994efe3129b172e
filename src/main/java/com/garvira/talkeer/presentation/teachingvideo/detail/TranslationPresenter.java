package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;

import java.util.List;

public final class TranslationPresenter extends ActivityPresenter {
    public SendTandlation_Activity activity;
    /**
     * Starts true. TranslationPresenter1 sets it false when the request starts and back to true
     * when a result arrives, on either outcome.
     */
    public boolean sending;
    
    public TranslationPresenter(SendTandlation_Activity activity) {
        super(activity);
        sending = true;
        this.activity = activity;
    }

    public final void postTraslation(String languageId, String targetId, String title, String content, List<String> images) {
        new TranslationPresenter1(this, title, content, languageId, targetId, images).execute();
    }
}
