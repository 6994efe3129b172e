/*
 * Calls disableClassReminder on a background thread. ConfirmClickListener sends it when the
 * class-start dialog is confirmed with showClassTip false, and the result handed to onResult is
 * ignored.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NotifyTask extends RxTask {
    private final NewCallViewModel viewModel;

    NotifyTask(NewCallViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void work(Subscriber subscriber) throws Throwable {
        Result r = SingletonCache
                .getInstance(MemberInteractor.class).disableClassReminder();
        subscriber.onNext(r.success ? r.data.toString() : null);
    }

    public final void onResult(Object data) {
        // 暂不处理返回结果
    }
}
