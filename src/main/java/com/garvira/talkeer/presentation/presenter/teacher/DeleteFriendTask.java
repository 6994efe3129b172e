/*
 * Calls removeFriend for the target member, then refreshes the IntroductionPresenter's
 * relationship state, resets the friend label and shows a deleted toast.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class DeleteFriendTask extends RxTask
{
    final IntroductionPresenter presenter;
    final String targetId;

    DeleteFriendTask(IntroductionPresenter presenter, String targetId)
    {
        this.presenter  = presenter;
        this.targetId = targetId;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class).removeFriend(targetId);
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object param)
    {
        presenter.refreshStatus(targetId);
        // Set at once so the label changes before refreshStatus's own request returns and writes
        // the label again.
        presenter.activity.getBinding().addFriendsText.setText(R.string.Addbuddy);

        ToastUtils.showToastFromResource(R.string.fendsdeleteok);
    }
}
