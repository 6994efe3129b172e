/*
 * Reads the language-lock status from the server and shows or hides the dynamicDetailedImage view
 * on the edit-information screen to match it.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class LockStatusTask extends RxTask {
    final EditInformationPresenter presenter;

    public LockStatusTask(EditInformationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // The whole Result is sent on, so onResult can check success before it reads data.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangLockStatus());
    }

    @Override
    public final void onResult(Object obj) {
        Result result = (Result) obj;
        // A failed request leaves the image as it is.
        if (result.success) {
            // Only the exact text "false" shows the image; any other data hides it. INVISIBLE
            // keeps the layout space, which GONE would not.
            if (result.data.toString().equals("false")) {
                presenter.activity.getBinding().dynamicDetailedImage.setVisibility(View.VISIBLE);
            } else {
                presenter.activity.getBinding().dynamicDetailedImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
