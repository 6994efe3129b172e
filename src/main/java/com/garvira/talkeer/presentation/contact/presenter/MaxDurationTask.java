/*
 * Fetches the dynamic video length limit from MemberInteractor and stores it as an integer in the
 * presenter's maxDuration.
 */
package com.garvira.talkeer.presentation.contact.presenter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import rx.Subscriber;

final public class MaxDurationTask extends RxTask {

    final SendDynamicPresenter presenter;

    public MaxDurationTask(SendDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getDynamicVideoLengthLimit();
        // Emits the result data as text on success and null otherwise, so onResult always receives
        // a String or null.
        subscriber.onNext(result.success ? result.data.toString() : null);

    }

    @Override
    public void onResult(Object data) {
        String json = (String) data;

        LogUtil.logError("________", json);
        // maxDuration keeps its previous value (0 at start) when isUsableString rejects the text;
        // parseInt throws NumberFormatException on non-numeric text.
        if (CommonUtils.isUsableString(json)) {
            presenter.maxDuration = Integer.parseInt(json);
        }
    }
}
