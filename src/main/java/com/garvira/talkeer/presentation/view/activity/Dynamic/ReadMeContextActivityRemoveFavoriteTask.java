/*
 * Removes the shown post from favourites. work emits the Result of cancelFavorite. If it
 * succeeded, onResult shows the Unsaved toast and sets isFavorite to false in post. If it failed,
 * there is no toast and the flag keeps its old value.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class ReadMeContextActivityRemoveFavoriteTask extends RxTask
{

    ReadMeContextActivityRemoveFavoriteTask(ReadMeContextActivity activity, String readMeId)
    {
        this.activity = activity;
        this.readMeId = readMeId;
    }

    @Override
    public final void onResult(Object obj)
    {
        if (((Result)obj).success)
        {
            ToastUtils.showLongToastFromResource(R.string.Unsaved);
            activity.post.put("isFavorite", Boolean.valueOf(false));
        }
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(MemberInteractor.cancelFavorite(readMeId));
    }

    final ReadMeContextActivity activity;

	final String readMeId;
}
