package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeContextActivityUnlikeTask extends RxTask<String>
{

    ReadMeContextActivityUnlikeTask(ReadMeContextActivity activity, String id)
    {
        this.activity = activity;
        this.id = id;
    }

    /**
     * Fire-and-forget unlike: onNext is never called, so no result reaches the screen;
     * ReadMeContextActivityLikeToggleClick has already updated the UI.
     */
    @Override
    public final void work(Subscriber<? super String> subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unlikeFmread(id);
    }

    final ReadMeContextActivity activity;

    final String id;
}
