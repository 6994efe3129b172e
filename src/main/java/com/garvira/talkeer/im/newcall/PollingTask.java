/*
 * Starts a call session for a language id. When the server returns a session id, it stores the id
 * on the view model and schedules HeartbeatTask on a new Timer, at once and then every 8 seconds,
 * so the view model keeps pinging that session.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import java.util.Timer;

import rx.Subscriber;

public final class PollingTask extends RxTask {
    final NewCallViewModel viewModel;
    final String id;
    final String userId;
    final String token;

    public PollingTask(NewCallViewModel viewModel, String id, String userId, String token) {
        this.viewModel = viewModel;
        this.id = id;
        this.userId = userId;
        this.token = token;
    }

    public final void onResult(Object data) {
        String sessionId = (String) data;
        LogUtil.logError("____________rsrsrsrsrs____________", sessionId);
        // sessionId is stored even when it is null, so EndCallTask and other readers see the
        // latest result.
        viewModel.sessionId = sessionId;

        if (CommonUtils.isUsableString(viewModel.sessionId)) {
            viewModel.timer = new Timer();
            viewModel.timerTask = new HeartbeatTask(this);
            viewModel.timer.schedule(viewModel.timerTask, 0L, 8000L);
        }

    }

    public final void work(Subscriber subscriber) throws Throwable {
        Result r = null;
        // An empty id or "-1" skips the request, so onResult gets null and no timer starts.
        if (CommonUtils.isUsableString(this.id) && !this.id.equals("-1")) {
            r = SingletonCache.getInstance(MemberInteractor.class).startCallSession(userId, token, this.id);
        }

        subscriber.onNext(r != null && r.success ? r.data.toString() : null);
    }
}
