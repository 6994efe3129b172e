/*
 * Sends a photo's uri, description and checked flag to the server, then sets canSubmit on the
 * photo-editing screen and closes it.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class PhotoSubmitTask extends RxTask {
    final PhotoEditingPresenter presenter;
    final String uri;
    final String description;
    final String checked;

    PhotoSubmitTask(PhotoEditingPresenter presenter, String uri, String description, String checked) {
        this.presenter = presenter;
        this.uri = uri;
        this.description = description;
        this.checked = checked;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // The return value of addPhoto is not read, so the screen is closed whatever the server
        // answers.
        SingletonCache.getInstance(MemberInteractor.class).addPhoto(this.uri, this.description, this.checked);
        // The empty string emitted here is only what triggers onResult once addPhoto has returned.
        subscriber.onNext("");
    }

    @Override
    public final void onResult(Object result) {
        // canSubmit is set back to true before the screen finishes.
        this.presenter.activity.canSubmit = true;
        this.presenter.activity.finish();
    }
}
