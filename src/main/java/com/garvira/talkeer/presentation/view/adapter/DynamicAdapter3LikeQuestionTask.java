package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class DynamicAdapter3LikeQuestionTask extends RxTask<String>
{

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable
    {
        // Runs the question like call for the captured id; the subscriber is given no value.
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.likeQa(id);
    }

    final DynamicAdapter3 adapter;
    final String id;

    DynamicAdapter3LikeQuestionTask(DynamicAdapter3 outer, String s)
    {
        adapter = outer;
        id = s;
    }
}
