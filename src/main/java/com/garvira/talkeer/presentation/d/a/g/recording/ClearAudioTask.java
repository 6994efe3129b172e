/*
 * Asks the server to update the profile's audio and second fields with the values the task was
 * built with. Only on a confirmed success does it empty both prefs in user_info, clear the
 * activity's audio fields and hide the audio layout.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class ClearAudioTask extends RxTask {
    final EditInformationPresenter presenter;
    final String audioUrl;
    final String audioSeconds;

    public ClearAudioTask(EditInformationPresenter presenter, String audioUrl, String audioSeconds) {
        this.presenter = presenter;
        this.audioUrl = audioUrl;
        this.audioSeconds = audioSeconds;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // The fields passed in are what the server receives. onResult clears the local values
        // only if the update succeeded.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("audio", this.audioUrl, "second", this.audioSeconds).success);
    }

    @Override
    public final void onResult(Object result) {
        // Boolean.TRUE.equals is false for null and for anything that is not Boolean.TRUE, so any
        // result other than a confirmed success changes nothing.
        if (!Boolean.TRUE.equals(result)) {
            return;
        }
    	// Local state is cleared in three places, the prefs, the activity fields and the audio
    	// layout, so they stay in step with one another.
    	PrefStore.open("user_info").put("audio", "");
        PrefStore.open("user_info").put("second", "");
        presenter.activity.audioUrl = "";
        presenter.activity.audioSeconds = "";
        presenter.activity.getBinding().audioLayout.setVisibility(View.GONE);
    }
}
