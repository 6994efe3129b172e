package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Saves the audio URL and its seconds to the profile, caches both in "user_info", then closes the
 * screen.
 */
public final class SaveRecordingTask extends RxTask {
    final MyRecordingPresenter presenter;
    final String audioUrl;
    final String audioSeconds;

    public SaveRecordingTask(MyRecordingPresenter presenter, String audioUrl, String audioSeconds) {
        this.presenter = presenter;
        this.audioUrl = audioUrl;
        this.audioSeconds = audioSeconds;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
    	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        memberInteractor.updateProfile("audio", this.audioUrl, "second", this.audioSeconds);
        // The server result is not checked, so both prefs are written even if the update failed.
        subscriber.onNext("");
    }

    @Override
    public final void onResult(Object obj) {
    	PrefStore.open("user_info").put("audio", this.audioUrl);
    	PrefStore.open("user_info").put("second", this.audioSeconds);
    	// Finishing comes after both prefs are written.
    	presenter.activity.finish();
    }
}
