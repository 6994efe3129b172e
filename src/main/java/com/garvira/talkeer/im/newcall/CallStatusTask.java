/*
 * Sends updateMmcTime for one session id off the main thread. CallTimerThread issues one of these
 * each minute while its loop runs, and the result handed to onResult is ignored.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class CallStatusTask extends RxTask {
    private final NewCallViewModel viewModel;
    private final String sessionId;

    CallStatusTask(NewCallViewModel viewModel, String sessionId) {
        this.viewModel = viewModel;
        this.sessionId = sessionId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(memberInteractor.updateMmcTime(sessionId));
    }

    @Override
    public void onResult(Object data) {
        // 暂不处理返回结果
    }
}
