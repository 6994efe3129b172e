/*
 * Logs the user out from the settings screen. logout starts LogoutTask, whose work calls
 * MemberInteractor.logout and emits nothing. All local teardown happens in onSuccess: it clears
 * the app badge, opens the welcome screen on a fresh task, and then resets session, contacts, push
 * binding, playback, radio selection, floating voice window and cookies.
 */
package com.garvira.talkeer.presentation.settings;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListActivity;
import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.garvira.talkeer.voip.SessionCleaner;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Subscriber;

/**
 * Presenter for the settings screen. Logout runs through LogoutTask.
 */
public final class SetPresenter extends ActivityPresenter {
    public SetActivity activity;

    public SetPresenter(SetActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void logout() {
        new LogoutTask(this).execute();
    }

    public static final class LogoutTask extends RxTask<Void> {
        final SetPresenter presenter;

        public LogoutTask(SetPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void work(Subscriber<? super Void> subscriber) throws Throwable {
            SingletonCache.getInstance(MemberInteractor.class);
            MemberInteractor.logout();
        }

        @Override
        public final void onSuccess()
        {
            // A count of 0 clears the unread badge on the launcher icon.
            ShortcutBadger.applyCount(Application.instance2, 0);
            TalkeerBaseActivity activity = this.presenter.activity;
            Intent intent = new Intent(activity, WelcomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity, so Back cannot return to
            // logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            SessionCleaner.clear();
            Application.instance2.clearContact();
            PushManager2.unbindPushAccount();
            PlayService service = PlayManager.Holder.getInstance().service;
            // The player service is absent unless one has been attached, so shutdown runs only
            // when it exists.
            if (service != null) {
                service.shutdown();
            }
            // Stopping the service ends it even if nothing is bound to it.
            this.presenter.activity.stopService(new Intent(this.presenter.activity, PlayService.class));
            RadioListActivity.currentRadio = null;
            // Reset together with currentRadio so the next session starts with no radio selected.
            RadioListActivity.selectedIndex = -1;
            // Playback is stopped before the voice window is removed and its service stopped.
            FloatWindowManager.stopVoicePlayback();
            FloatWindowManager.removeVoiceWindow(this.presenter.activity);
            this.presenter.activity.stopService(new Intent(this.presenter.activity, FloatWindowService.class));
            AppUtils.syncCookies();
        }


    }
}
