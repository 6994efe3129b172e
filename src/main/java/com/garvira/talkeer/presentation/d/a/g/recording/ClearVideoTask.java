/*
 * Sends the given video value to the server as the profile's video field and then empties the
 * video pref in user_info.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class ClearVideoTask extends RxTask {
    final EditInformationPresenter presenter;
    final String videoUrl;

    public ClearVideoTask(EditInformationPresenter presenter, String videoUrl) {
        this.presenter = presenter;
        this.videoUrl = videoUrl;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
    	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.updateProfile("video", this.videoUrl);
        // The reply data is sent on as text on success and as null on failure, but onResult does
        // not read it.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public final void onResult(Object result) {
    	// onResult ignores the value it receives, so the video pref is set to empty whether the
    	// update succeeded or failed.
    	PrefStore.open("user_info").put("video", "");
    }
}
