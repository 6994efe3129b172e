/*
 * Saves the recorded audio value and its seconds to the profile on the server, then mirrors both
 * into the user_info prefs and closes the recording screen.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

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
        // Both prefs are written, and the screen closed, only if the update succeeded.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("audio", this.audioUrl, "second", this.audioSeconds).success);
    }

    @Override
    public final void onResult(Object result) {
        // Null and any value other than Boolean.TRUE return early, so a failed save leaves the
        // prefs untouched.
        if (!Boolean.TRUE.equals(result)) {
            return;
        }
    	// The prefs get the same values the task sent to the server, so local state and the server
    	// hold the same audio and seconds.
    	PrefStore.open("user_info").put("audio", this.audioUrl);
    	PrefStore.open("user_info").put("second", this.audioSeconds);
    	presenter.activity.finish();
    }
}
