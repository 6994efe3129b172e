/*
 * Deletes a feed item by id and feed type. work emits the Result of the delete call, and onResult
 * checks its success flag. On success the activity is finished and DynamicFragment.needsReload is
 * set so the list can be reloaded. On failure nothing changes and no message is shown.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeContextActivityDeleteFeedTask extends RxTask
{

    ReadMeContextActivityDeleteFeedTask(ReadMeContextActivity activity, String readMeId, String feedType)
    {
        this.activity = activity;
        this.readMeId = readMeId;
        this.feedType = feedType;
    }

    @Override
    public final void onResult(Object obj)
    {
        // obj is cast to Result, so work must emit a Result here, not a string.
        if (((Result)obj).success)
        {
            activity.finish();
            DynamicFragment.needsReload = true;
        }
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(MemberInteractor.deleteFeed(readMeId, feedType));
    }

    final ReadMeContextActivity activity;

	final String feedType;

	final String readMeId;
}
