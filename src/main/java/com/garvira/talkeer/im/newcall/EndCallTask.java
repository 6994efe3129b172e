/*
 * Calls pingCallSession with the view model's current sessionId on a background thread. The view
 * model's handler starts one for each heartbeat code 44334 it acts on, and the empty result handed
 * to onResult is ignored.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class EndCallTask extends RxTask {
    private final NewCallViewModel viewModel;

    EndCallTask(NewCallViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        memberInteractor.pingCallSession(viewModel.sessionId);
        subscriber.onNext("");
    }

    public final void onResult(Object data) {
        // 暂不处理返回结果
    }
}
