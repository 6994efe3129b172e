/*
 * Ends a leftover session. work asks the member interactor to log out and emits nothing. onSuccess
 * then clears local session state, the push account binding, cached contacts and cookies.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.voip.SessionCleaner;

import rx.Subscriber;

public final class LogoutTask extends RxTask<Void> {


    final LoginPresenter presenter;

    public LogoutTask(LoginPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void work(Subscriber<? super Void> subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).logout();
    }

    @Override
    public void onSuccess() {
        // These four clean-up steps run in onSuccess, kept apart from the server call in work.
        SessionCleaner.clear();
        PushManager2.unbindPushAccount();
        AppContext.instance.clearContact();
        AppUtils.syncCookies();
    }
}
