/*
 * Adds the shown post to favourites using its id and feed type. work emits the Result of
 * saveFavorite. If it succeeded, onResult shows the Saved toast and sets isFavorite to true in
 * post. If it failed, nothing changes. It mirrors ReadMeContextActivityRemoveFavoriteTask.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class ReadMeContextActivitySaveFavoriteTask extends RxTask
{

    @Override
    public final void onResult(Object obj)
    {
        if (((Result)obj).success)
        {
            ToastUtils.showLongToastFromResource(R.string.Saved);
            activity.post.put("isFavorite", Boolean.valueOf(true));
        }
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(MemberInteractor.saveFavorite(readMeId, feedType));
    }	
	
    ReadMeContextActivitySaveFavoriteTask(ReadMeContextActivity activity, String readMeId, String feedType)
    {
        this.activity = activity;
        this.readMeId = readMeId;
        this.feedType = feedType;
    }

    final ReadMeContextActivity activity;

	final String feedType;

	final String readMeId;
}
