package com.garvira.talkeer.presentation.presenter.activity.teacher;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.presenter.teacher.IntroductionPresenter;

import rx.Subscriber;

/**
 * Confirm button of the unfollow dialog. It unfollows the member shown by the activity, then
 * reloads the relationship so the labels match the server.
 */
public final class IntroUnfollowListener
    implements View.OnClickListener
{

    final IntroductionPresenter presenter;
    final AlertDialog dialog;

    public IntroUnfollowListener(IntroductionPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        final String memberId = presenter.activity.targetMemberId;
        new RxTask()
        {
            @Override
            public final void work(Subscriber subscriber) throws Throwable
            {
                SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
                subscriber.onNext(null);
            }

            @Override
            public final void onResult(Object param)
            {
                presenter.refreshStatus(memberId);
            }
        }.execute();
        dialog.dismiss();
    }
}
