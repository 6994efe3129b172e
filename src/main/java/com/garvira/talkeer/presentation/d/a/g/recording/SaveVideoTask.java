/*
 * Saves a video value to the profile's video field and, after a confirmed success, stores the same
 * value in the user_info prefs.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class SaveVideoTask extends RxTask {
    final MyVideoPresenter presenter;
    final String videoUrl;

    public SaveVideoTask(MyVideoPresenter presenter, String videoUrl) {
        this.presenter = presenter;
        this.videoUrl = videoUrl;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // The pref is written only if the update succeeded.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("video", videoUrl).success);
    }

    @Override
    public final void onResult(Object result) {
        // Null or any value that is not Boolean.TRUE returns early.
        if (!Boolean.TRUE.equals(result)) {
            return;
        }
    	// Unlike SaveThumbnailTask, this task leaves the screen open after saving.
    	PrefStore.open("user_info").put("video", videoUrl);
    }
}
