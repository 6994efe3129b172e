/*
 * Removes a follow entry for the given id and feed type, then reloads the detail screen. work
 * ignores what deleteFmFollow returns and emits null, so onResult calls loadDetail(readMeId)
 * whether or not the removal succeeded.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeContextActivityDeleteFollowTask extends RxTask
{

    ReadMeContextActivityDeleteFollowTask(ReadMeContextActivity activity, String readMeId, String feedType)
    {
        this.activity = activity;
        this.readMeId = readMeId;
        this.feedType = feedType;
    }

    @Override
    public final void onResult(Object obj)
    {
        activity.loadDetail(readMeId);
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.deleteFmFollow(readMeId, feedType);
        subscriber.onNext(null);
    }

    final ReadMeContextActivity activity;

	final String feedType;

	final String readMeId;
}
