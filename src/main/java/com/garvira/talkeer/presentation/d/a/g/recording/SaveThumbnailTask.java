/*
 * Saves a video thumbnail value to the profile's videoImg field, then stores it in the user_info
 * prefs and closes the video screen.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class SaveThumbnailTask extends RxTask {
    final MyVideoPresenter presenter;
    final String thumbnailUrl;

    public SaveThumbnailTask(MyVideoPresenter presenter,  String thumbnailUrl) {
        this.presenter = presenter;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // Only the success flag is sent on; the reply data is not used.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("videoImg", thumbnailUrl).success);
    }

    @Override
    public final void onResult(Object result) {
        // A rejected update writes nothing and leaves the screen open.
        if (!Boolean.TRUE.equals(result)) {
            return;
        }
    	// The pref is written before finish, so it already holds the new value once the screen
    	// closes.
    	PrefStore.open("user_info").put("videoImg", thumbnailUrl);
        presenter.activity.finish();
    }
}
